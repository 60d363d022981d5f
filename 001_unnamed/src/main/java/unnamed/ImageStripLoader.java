/*
 * Builds a strip of small button images from an embedded string and cuts it into frames.
 */
package unnamed;

import java.awt.Image;

public class ImageStripLoader {

	public static Image[] loadButtonFrames(boolean wait) {
		// a 320x16 PNG: play, pause, stop, mute, unmute, 4 frames each (placeholder art)
		String data = "\u8950\116\107\15\12\32\12\0\0\0\15\111\110\104\122\0\0\1\100\0"
				+ "\0\0\20\10\3\0\0\0\120\ub756\udb00\0\0\14\120\114\124\105\uc0c0\uc000"
				+ "\0\0\ue0e0\ue0a0\ua0a0\uf51d\22\123\0\0\0\ud349\104\101\124\170\udaed\u97d1\12\u8520"
				+ "\20\104\u9dfa\uff7f\16\164\127\uc781\10\uaec1\u8d9a\175\20\u943d\ucb7a\120\ub252\44\66\u895d"
				+ "\ua25c\uc4d7\171\13\ub4c0\77\uf090\2\u9002\u9002\120\36\u8821\170\40\u86e0\u8118\u82a7\ufc77\10"
				+ "\ua4bd\164\1\54\20\u9805\ucade\127\5\42\u82f8\32\uc4d7\40\ubee7\ueb21\uc8be\41\2\40"
				+ "\2\160\162\u887e\ue2b9\u99dc\u8008\u8408\uc4c3\4\ud68a\44\ua076\100\2\152\7\44\ua0e7\ud3bc"
				+ "\10\ubf09\ubf0b\77\13\ucc95\ub181\131\140\126\ud0fc\7\10\ucc49\uf209\47\u9f70\uf253\ufe98\ub795"
				+ "\uc1b7\12\u836f\25\64\uff96\23\uf00e\u81ed\124\61\17\ue121\ufc6d\127\uc802\175\u85d7\uafb0\77"
				+ "\42\153\37\21\77\143\u969e\61\176\110\ufb57\uce02\55\uf09b\ufc01\104\ud418\17\21\60"
				+ "\41\u9900\0\0\0\111\105\116\104\uae42\140\u8200\u0124\ufedb";
		// The string uses the packing read by ImageUtil.decodeImage, ending in a byte count and
		// its complement, and frames are cut 16 pixels wide. splitImage always waits for the full
		// strip, so wait only controls waiting for each cut frame.
		Image images[] = ImageUtil.splitImage(data, wait, 16);
		return images;
	}

}
