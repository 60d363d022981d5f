/*
 * Stand-in for Xj3D's org.web3d.j3d.loaders.VRML97Loader, which Maven Central does not serve.
 * It reads VRML97 text (UTF-8) into a Java 3D scene graph for the nodes Transform, Group, Shape,
 * Appearance, Material, IndexedFaceSet, Coordinate, Box, Sphere, Cylinder and Cone; DEF/USE are
 * followed, ROUTE, PROTO and EXTERNPROTO statements and all other nodes are skipped.
 * Lights, viewpoints, scripts, textures and inlines are not loaded.
 */
package org.web3d.j3d.loaders;

import com.sun.j3d.loaders.IncorrectFormatException;
import com.sun.j3d.loaders.LoaderBase;
import com.sun.j3d.loaders.ParsingErrorException;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.SceneBase;
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class VRML97Loader extends LoaderBase {

    /** comments, strings, brackets and braces, and words (commas count as white space) */
    private static final Pattern TOKEN =
        Pattern.compile("#[^\\n\\r]*|\"(?:\\\\.|[^\"\\\\])*\"|[\\[\\]{}]|[^\\s,\\[\\]{}#\"]+");

    private List<String> tokens;
    private int pos;
    private Map<String, VNode> defs;

    /**
     * This stub only hands the flags to LoaderBase and loads the same nodes whatever they ask for,
     * whereas Xj3D's loader uses them to choose which kinds of nodes to load.
     */
    public VRML97Loader(int flags) {
        super(flags);
    }

    public Scene load(String fileName) throws FileNotFoundException {
        return load(new FileInputStream(fileName));
    }

    public Scene load(URL url) throws FileNotFoundException {
        try {
            return load(url.openStream());
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new ParsingErrorException(e.toString());
        }
    }

    public Scene load(Reader reader) {
        StringBuilder text = new StringBuilder();
        char[] buf = new char[8192];
        try {
            for (int n; (n = reader.read(buf)) > 0;) text.append(buf, 0, n);
        } catch (IOException e) {
            throw new ParsingErrorException(e.toString());
        }
        return parse(text.toString());
    }

    private Scene load(InputStream in) {
        try (in) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ParsingErrorException(e.toString());
        }
    }

    /** Parses a whole VRML97 file and builds its scene. */
    private Scene parse(String text) {
        if (!text.startsWith("#VRML V2.0"))
            throw new IncorrectFormatException("not a VRML97 file (no #VRML V2.0 header)");
        tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(text);
        while (m.find())
            if (m.group().charAt(0) != '#') tokens.add(m.group());
        pos = 0;
        defs = new HashMap<>();
        BranchGroup root = new BranchGroup();
        try {
            while (pos < tokens.size()) {
                if (skipStatement()) continue;
                Node n = build(node());
                if (n != null) root.addChild(n);
            }
        } catch (IndexOutOfBoundsException e) {
            throw new ParsingErrorException("unexpected end of file");
        } catch (ClassCastException | NumberFormatException e) {
            throw new ParsingErrorException("bad field value near token " + pos + ": " + e.getMessage());
        }
        SceneBase scene = new SceneBase();
        scene.setSceneGroup(root);
        return scene;
    }

    // ---- parsing into VNode trees ----

    /** A parsed node: its type name and its fields' values (Double, String, Boolean, VNode or null). */
    private static final class VNode {
        final String type;
        final Map<String, List<Object>> fields = new HashMap<>();

        VNode(String type) {
            this.type = type;
        }

        List<Object> list(String field) {
            return fields.getOrDefault(field, List.of());
        }

        VNode node(String field) {
            List<Object> v = list(field);
            return v.isEmpty() ? null : (VNode) v.get(0);
        }

        double[] nums(String field, double... dflt) {
            List<Object> v = list(field);
            if (v.isEmpty()) return dflt;
            double[] d = new double[v.size()];
            for (int i = 0; i < d.length; i++) d[i] = (Double) v.get(i);
            return d;
        }

        boolean bool(String field, boolean dflt) {
            List<Object> v = list(field);
            return v.isEmpty() ? dflt : (Boolean) v.get(0);
        }
    }

    private String next() {
        return tokens.get(pos++);
    }

    private String peek() {
        return tokens.get(pos);
    }

    private void expect(String t) {
        if (!next().equals(t))
            throw new ParsingErrorException("'" + t + "' expected, found '" + tokens.get(pos - 1) + "'");
    }

    /** Skips a ROUTE, PROTO or EXTERNPROTO statement at the current position, if there is one. */
    private boolean skipStatement() {
        switch (peek()) {
            case "ROUTE":
                pos += 4; // ROUTE a.out TO b.in
                return true;
            case "PROTO":
                pos += 2;
                skipGroup("[", "]");
                skipGroup("{", "}");
                return true;
            case "EXTERNPROTO":
                pos += 2;
                skipGroup("[", "]");
                if (peek().equals("[")) skipGroup("[", "]");
                else pos++;
                return true;
            default:
                return false;
        }
    }

    private void skipGroup(String open, String close) {
        expect(open);
        for (int depth = 1; depth > 0;) {
            String t = next();
            if (t.equals(open)) depth++;
            else if (t.equals(close)) depth--;
        }
    }

    /** node ::= DEF name node | USE name | NULL | Type { fields } */
    private VNode node() {
        String t = next();
        if (t.equals("DEF")) {
            String name = next();
            VNode n = node();
            defs.put(name, n);
            return n;
        }
        if (t.equals("USE")) {
            String name = next();
            if (!defs.containsKey(name)) throw new ParsingErrorException("USE of undefined " + name);
            return defs.get(name);
        }
        if (t.equals("NULL")) return null;
        VNode n = new VNode(t);
        expect("{");
        while (!peek().equals("}")) {
            if (skipStatement()) continue;
            String field = next();
            if (field.equals("eventIn") || field.equals("eventOut")) { // Script interface
                pos += 2;
                continue;
            }
            if (field.equals("field") || field.equals("exposedField")) {
                field = tokens.get(pos + 1);
                pos += 2;
            }
            n.fields.put(field, value());
        }
        pos++;
        return n;
    }

    /** A field value: a [ list ], a run of scalars, or one node. */
    private List<Object> value() {
        List<Object> v = new ArrayList<>();
        if (peek().equals("[")) {
            pos++;
            while (!peek().equals("]")) v.add(isScalar(peek()) ? scalar(next()) : node());
            pos++;
        } else if (isScalar(peek())) {
            while (pos < tokens.size() && isScalar(peek())) v.add(scalar(next()));
        } else {
            v.add(node());
        }
        return v;
    }

    private static boolean isScalar(String t) {
        char c = t.charAt(0);
        return Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == '"'
            || t.equals("TRUE") || t.equals("FALSE");
    }

    private static Object scalar(String t) {
        if (t.charAt(0) == '"') return t.substring(1, t.length() - 1).replaceAll("\\\\(.)", "$1");
        if (t.equals("TRUE") || t.equals("FALSE")) return t.equals("TRUE");
        return Double.valueOf(t);
    }

    // ---- building the Java 3D scene graph ----

    /** The Java 3D node for a parsed node, or null for a node this loader does not know. */
    private Node build(VNode n) {
        if (n == null) return null;
        switch (n.type) {
            case "Transform":
                TransformGroup tg = new TransformGroup(transform(n));
                addChildren(tg, n);
                return tg;
            case "Group":
                Group g = new Group();
                addChildren(g, n);
                return g;
            case "Shape":
                return shape(n);
            default:
                return null;
        }
    }

    private void addChildren(Group group, VNode n) {
        for (Object child : n.list("children")) {
            Node j3d = build((VNode) child);
            if (j3d != null) group.addChild(j3d);
        }
    }

    /** VRML's T * C * R * S * -C (scaleOrientation is not used). */
    private static Transform3D transform(VNode n) {
        double[] t = n.nums("translation", 0, 0, 0), c = n.nums("center", 0, 0, 0);
        Transform3D result = new Transform3D();
        result.setTranslation(new Vector3d(t[0] + c[0], t[1] + c[1], t[2] + c[2]));
        Transform3D step = new Transform3D();
        step.setRotation(new AxisAngle4d(n.nums("rotation", 0, 0, 1, 0)));
        result.mul(step);
        step = new Transform3D();
        step.setScale(new Vector3d(n.nums("scale", 1, 1, 1)));
        result.mul(step);
        step = new Transform3D();
        step.setTranslation(new Vector3d(-c[0], -c[1], -c[2]));
        result.mul(step);
        return result;
    }

    private Node shape(VNode n) {
        VNode geo = n.node("geometry");
        if (geo == null) return null;
        Appearance app = appearance(n.node("appearance"));
        int flags = Primitive.GENERATE_NORMALS;
        switch (geo.type) {
            case "Box":
                double[] size = geo.nums("size", 2, 2, 2);
                return new Box((float) size[0] / 2, (float) size[1] / 2, (float) size[2] / 2, flags, app);
            case "Sphere":
                return new Sphere((float) geo.nums("radius", 1)[0], flags, 24, app);
            case "Cylinder":
                return new Cylinder((float) geo.nums("radius", 1)[0], (float) geo.nums("height", 2)[0], flags, app);
            case "Cone":
                return new Cone((float) geo.nums("bottomRadius", 1)[0], (float) geo.nums("height", 2)[0], flags, app);
            case "IndexedFaceSet":
                if (!geo.bool("solid", true))
                    app.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
                        PolygonAttributes.CULL_NONE, 0, true));
                return new Shape3D(faceSet(geo), app);
            default:
                return null;
        }
    }

    /** Without a Material a shape is unlit white, as VRML97 wants. */
    private static Appearance appearance(VNode a) {
        Appearance app = new Appearance();
        VNode m = a == null ? null : a.node("material");
        if (m == null) return app;
        Color3f diffuse = color(m, "diffuseColor", 0.8);
        float ambient = (float) m.nums("ambientIntensity", 0.2)[0];
        app.setMaterial(new Material(new Color3f(diffuse.x * ambient, diffuse.y * ambient, diffuse.z * ambient),
            color(m, "emissiveColor", 0), diffuse, color(m, "specularColor", 0),
            Math.max(1f, 128f * (float) m.nums("shininess", 0.2)[0])));
        float transparency = (float) m.nums("transparency", 0)[0];
        if (transparency > 0)
            app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.BLENDED, transparency));
        return app;
    }

    private static Color3f color(VNode m, String field, double dflt) {
        double[] c = m.nums(field, dflt, dflt, dflt);
        return new Color3f((float) c[0], (float) c[1], (float) c[2]);
    }

    /** Polygons of coordIndex (each ended by -1) over coord's points, triangulated, with normals. */
    private static javax.media.j3d.GeometryArray faceSet(VNode geo) {
        VNode coord = geo.node("coord");
        double[] pts = coord == null ? new double[0] : coord.nums("point");
        float[] points = new float[pts.length];
        for (int i = 0; i < pts.length; i++) points[i] = (float) pts[i];
        List<Integer> indices = new ArrayList<>(), counts = new ArrayList<>();
        int count = 0;
        for (double d : geo.nums("coordIndex")) {
            if (d >= 0) {
                indices.add((int) d);
                count++;
            } else if (count > 0) {
                counts.add(count);
                count = 0;
            }
        }
        if (count > 0) counts.add(count);
        GeometryInfo gi = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
        gi.setCoordinates(points);
        gi.setCoordinateIndices(indices.stream().mapToInt(Integer::intValue).toArray());
        gi.setStripCounts(counts.stream().mapToInt(Integer::intValue).toArray());
        if (!geo.bool("ccw", true)) gi.reverse();
        new NormalGenerator(geo.nums("creaseAngle", 0)[0]).generateNormals(gi);
        return gi.getIndexedGeometryArray();
    }
}
