/*
 * Embeds a Java 3D canvas that loads a VRML97 scene and lets the user rotate, move and zoom it
 * with the mouse. The constructor builds the canvas, the universe and a live scene root carrying
 * the mouse behaviors. loadFile then loads a file relative to the content directory, hangs the
 * loaded scene under the transform group those behaviors drive, places the viewer and adds a
 * default light when the scene has none. The component is used either directly, as J3dFrame does,
 * or through init and begin: init reads the file name from a param element and begin loads it.
 */
package velvito.vrml;

import com.sun.j3d.loaders.Scene;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.net.MalformedURLException;
import java.net.URL;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Light;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.web3d.j3d.loaders.VRML97Loader;

import velvito.DIC;
import velvito.Location;
import velvito.utilities.OUtilities;
import velvito.xml.Applet;

public class Xj3dComponent extends Applet {

    private String filename;

    /** Static arguments */
    private static boolean staticLoad = false;

    /** SimpleUniverse which is a wrapper for the universe */
    private SimpleUniverse u;

    /** The 3D canvas */
    private Canvas3D c;

    /** The root of the scenegraph */
    private BranchGroup sceneRoot;

    /** Transform group for interactions */
    private TransformGroup examineGroup;

    /** The loaded scene (BranchGroup) */
    private BranchGroup scene;

    /** The view platform transform group */
    private TransformGroup vpTrans;

    /**
     * Runs the no-argument constructor first so the universe and examineGroup exist before
     * loadFile attaches the scene; load failures are printed.
     */
    public Xj3dComponent(String file) {
        this();
 	  try{
		loadFile(file);
 	 }catch(Exception exc) { exc.printStackTrace(); }
    }

    public Xj3dComponent(){
 	this.setLayout(new BorderLayout());
 	try {
            GraphicsConfigTemplate3D config  =
		new GraphicsConfigTemplate3D();

            // Run in double buffer mode
            config.setDoubleBuffer(GraphicsConfigTemplate3D.REQUIRED);

            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice dev = env.getDefaultScreenDevice();
            // Picks the default screen's best configuration that meets the double-buffer
            // requirement; the Canvas3D is created with it.
            GraphicsConfiguration gfxConfig = dev.getBestConfiguration(config);

            // Create the Canvas3D object
            Canvas3D canvas = new Canvas3D(gfxConfig);
            this.add("Center",canvas);

	    // Create the universe
	    u = new SimpleUniverse(canvas);
	    SimpleUniverse.setJ3DThreadPriority(5);

	    // Get the view platform
	    ViewingPlatform vp = u.getViewingPlatform();

	    // Setup the View transform group
	    vpTrans = vp.getViewPlatformTransform();

	    // Extend the back clip distance
	    Viewer viewer = u.getViewer();
	    View view = viewer.getView();
	    // A back clip distance of 1000 keeps geometry far from the viewer visible instead of
	    // clipping it away.
	    view.setBackClipDistance(1000.0);
            setupNavigation();
	} catch (UnsatisfiedLinkError exc) {
	    	// UnsatisfiedLinkError arises when Java 3D's native libraries cannot be loaded; the
	    	// error is shown to the user and the remaining setup is skipped.
	    	OUtilities.showErrorMessage("Error in xj3dComponent",
					new StringBuilder("<br>")
					.append(exc)
					.append("<p>")
					.append(DIC.ERROR(2))
					.append(":<ul><li>")
					.append(DIC.ERROR(6))
					.append("</ul>")
					.toString());
	}
    }

    /**
     * Set up the navigation behaviors
     */
    private void setupNavigation() {
        sceneRoot = new BranchGroup();
 	// Capabilities are set by numeric constant before addBranchGraph makes the graph live, because
 	// Java 3D refuses capability changes on live nodes; loadFile later adds children under
 	// examineGroup while it is live.
 	sceneRoot.setCapability(14);
        examineGroup = new TransformGroup();
 	examineGroup.setCapability(14);
 	examineGroup.setCapability(12);
        examineGroup.setCapability(13);
        examineGroup.setCapability(17);
        examineGroup.setCapability(18);
        examineGroup.setCapability(11);
        sceneRoot.addChild(examineGroup);
        // A sphere of radius Double.MAX_VALUE keeps the mouse behaviors active wherever the view
        // is.
        BoundingSphere behaviorBounds = new BoundingSphere(new Point3d(), Double.MAX_VALUE);
        MouseRotate mr = new MouseRotate();
        // All three behaviors write the same examineGroup transform, so rotation, translation and
        // zoom accumulate on the loaded scene rather than on the viewer.
        mr.setTransformGroup(examineGroup);
        mr.setSchedulingBounds(behaviorBounds);
        sceneRoot.addChild(mr);
        MouseTranslate mt = new MouseTranslate();
        mt.setTransformGroup(examineGroup);
        mt.setSchedulingBounds(behaviorBounds);
        sceneRoot.addChild(mt);
        MouseZoom mz = new MouseZoom();
        mz.setTransformGroup(examineGroup);
        mz.setSchedulingBounds(behaviorBounds);
        sceneRoot.addChild(mz);
	 // Attaching sceneRoot last makes it live only after its children and capabilities are in
	 // place.
	 u.addBranchGraph(sceneRoot) ;
    }


    /**
     * Load a URL using the loader.
     */
    void loadFile(String file) {

	// Create the right parameters for the loader
	int flags = 0xffffffff;

	// If static, strip options
	if (staticLoad)
	    flags &= ~8;
	// Create the loader
	VRML97Loader loader = new VRML97Loader(flags);

	// If the name cannot be resolved against the content directory, url stays null and the loader
	// is given the raw string instead.
	URL url = null;
	Scene s = null;
	try {
	    url = new URL(Location.getOCntDirectory() ,file);
	} catch (MalformedURLException mue) {
	    System.err.println("LoaderDemo MalformedURLException file=" + file);
	}

	// Load the scene
	try {
	    if(url != null)
		s = loader.load(url);
	    else
		s = loader.load(file);
	} catch (Exception e) {
	    System.out.println("Exception loading URL:" + e);
	    e.printStackTrace();
	}

	// When loading failed, s is null and the component is left exactly as it was.
	if(s != null) {
	    // Set the scene to the root of the scene group
	    scene = s.getSceneGroup();
	    scene.setCapability(17);
	    scene.setCapability(3);
	    // Capabilities go on before compile, because a compiled or live node no longer accepts
	    // capability changes.
	    scene.compile();
 	    // Each successful call adds another scene under examineGroup; earlier scenes are not
 	    // removed.
 	    examineGroup.addChild(scene);
	    // setupLighting needs the loader's Scene to inspect its lights, so it takes s rather than
	    // the scene group.
	    setViewpoint();
	    setupLighting(s);
	}
    }

    /**
     * Set the view platform to a good position to see the content
     */
    private void setViewpoint() {
	// Multiplying the identity viewTrans by the eye translation yields a pure move of the view
	// platform to (0,0,10); with the default view looking down -z this faces the origin from 10
	// units away. Each load resets the view to this spot.
	Transform3D viewTrans = new Transform3D();
	Transform3D eyeTrans = new Transform3D();
	Vector3f v = new Vector3f(0,0,10);
	eyeTrans.set(v);
	viewTrans.mul(eyeTrans);
	vpTrans.setTransform(viewTrans);
    }

    private void setupLighting(Scene s) {
        // Only a null light array triggers the default light; an empty array adds none.
        Light[] lights = s.getLightNodes();

	// If there aren't any lights in the scene, create a default set
	if(lights == null) {

	    BranchGroup group = new BranchGroup();
	    BoundingSphere bounds = new BoundingSphere(new Point3d(), Double.MAX_VALUE);
	    // A white directional light shining along -z matches the viewing direction set in
	    // setViewpoint, and the unbounded sphere lets it reach the whole scene.
	    DirectionalLight headLight =
		new DirectionalLight(new Color3f(1.0f, 1.0f, 1.0f),
				     new Vector3f(0.0f, 0.0f, -1.0f));
	    headLight.setCapability(13);
	    headLight.setInfluencingBounds(bounds);
	    group.addChild(headLight);
            // The light goes under sceneRoot, not examineGroup, so it stays fixed while the mouse
            // rotates the model.
            sceneRoot.addChild(group);
	}
    }

    public void init(Node component) {
	Element comp = (Element) component;
	paramList=comp.getElementsByTagName("param");
    	// init only records the file name; nothing loads until begin.
    	filename=getParameter("file");
    }

    public void begin(){
	try {
		super.begin();
		// Any exception from super.begin or from loading is printed and swallowed.
		loadFile(filename);
	}catch (Exception exc){ exc.printStackTrace();}
    }

}
