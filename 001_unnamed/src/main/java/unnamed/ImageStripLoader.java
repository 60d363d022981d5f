package unnamed;

import java.awt.Image;

public class ImageStripLoader {

	public static Image[] loadButtonFrames(boolean wait) {
		String data = "";
		Image images[] = ImageUtil.splitImage(data, wait, 16);
		return images;
	}

}
