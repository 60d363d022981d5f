package org.web3d.j3d.loaders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

class VRML97LoaderTest {

    private static void collectShapes(Node n, List<Shape3D> shapes) {
        if (n instanceof Shape3D) shapes.add((Shape3D) n);
        if (n instanceof Group)
            for (int i = 0; i < ((Group) n).numChildren(); i++) collectShapes(((Group) n).getChild(i), shapes);
    }

    @Test
    void loadsTransformFaceSetAndReusedShape() throws Exception {
        Scene scene = new VRML97Loader(0xffffffff).load(getClass().getResource("/pyramid.wrl"));
        BranchGroup root = scene.getSceneGroup();
        assertEquals(2, root.numChildren());

        Vector3d translation = new Vector3d();
        Transform3D t = new Transform3D();
        ((TransformGroup) root.getChild(0)).getTransform(t);
        t.get(translation);
        assertEquals(new Vector3d(1, 2, 3), translation);

        List<Shape3D> shapes = new ArrayList<>();
        collectShapes(root, shapes);
        assertEquals(3, shapes.size()); // the pyramid and the sphere twice (DEF, USE)
        // four triangles and a quad, triangulated
        assertEquals(6, ((IndexedGeometryArray) shapes.get(0).getGeometry()).getIndexCount() / 3);
    }

    @Test
    void skipsUnknownNodesAndStatements() {
        Scene scene = new VRML97Loader(0).load(new StringReader("#VRML V2.0 utf8\n"
            + "WorldInfo { title \"x, y\" info [ \"a\" \"b\" ] }\n"
            + "PROTO Spin [ field SFFloat speed 1 ] { Group { } }\n"
            + "Group { children [ Foo { bar 1 2 baz Shape { geometry Box { } } } Shape { geometry Box { size 1 2 3 } } ] }\n"
            + "ROUTE a.x TO b.y\n"));
        BranchGroup root = scene.getSceneGroup();
        assertEquals(1, root.numChildren());
        assertEquals(1, ((Group) root.getChild(0)).numChildren());
    }

    @Test
    void rejectsMissingHeaderAndTruncatedFile() {
        VRML97Loader loader = new VRML97Loader(0);
        assertThrows(IncorrectFormatException.class, () -> loader.load(new StringReader("Group { }")));
        assertThrows(ParsingErrorException.class,
            () -> loader.load(new StringReader("#VRML V2.0 utf8\nTransform { children [ Shape {")));
    }
}
