package cn.com.galdetor.libg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.midlet.MIDlet;

/**
 * Reads the media tables (data/tbl/*.tbl) into MSDateManager.
 *
 * A .tbl file is UTF-8 text with one record a line and five fields a record, separated by spaces
 * or tabs:
 *
 *   objKey anuPath pngKeys transState deleteArtWork
 *
 *   objKey        the key an L9Object is made with, "tbl/<name>"
 *   anuPath       the .anu file, relative to the assets root: "anu/ui/finger.anu"
 *   pngKeys       the PNG of each image index of the .anu, in index order and separated by commas,
 *                 each relative to the assets root and without ".png": "anu/ui/finger" names
 *                 anu/ui/finger.png
 *   transState    0 no mirrored copies, 1 mirrored copies only, 2 both
 *   deleteArtWork 1 drops each PNG from ImageManager once it is cut, 0 keeps it
 *
 * Blank lines are skipped. A record whose objKey is already known replaces the old one, so
 * reading a table again changes nothing. Example line:
 *
 *   tbl/finger anu/ui/finger.anu anu/ui/finger 0 0
 *
 * The .anu a record names is read by MSpriteLoader (its layout is there) and played by L9Object:
 *   animation a  frames animationTable[2a] to animationTable[2a+1] of the frame table, both
 *                included; the callers set animations 0-2 of hero*, 0-6 of OneType*, 0-3 of
 *                monster*, 0-2 of boos* and 0 of the others
 *   frame f      frameTable[4f] is its group in frameTableIndex, frameTable[4f+1] the ticks
 *                (doAllFrame calls) it shows, frameTable[4f+2] and [4f+3] an x, y offset of its
 *                blocks
 *   block        {clip, x, y, mode}, its top-left at the object's position + the frame's offset +
 *                (x, y) in layout units. Mode bit 0 clear: clip number clip of image mode >> 3,
 *                turned by bits 1-2 (1 mirrored, 2 flipped, 3 both). Bit 0 set: entry clip of shape
 *                pool (mode >> 1) & 7: 0 ellipse centred on its x, y with its half sizes, 1 line
 *                to its x, y, 2 rectangle of width x and height y, 3 rounded rectangle, 4
 *                positioner (not drawn)
 * Each image is loaded whole and drawn a clip at a time, so its PNG only has to hold its clips.
 */
public class ParserTbl {
	private static ParserTbl parserTbl;

	private ParserTbl() {
	}

	public static ParserTbl getInstance() {
		if (parserTbl == null) {
			parserTbl = new ParserTbl();
		}
		return parserTbl;
	}

	/**
	 * Reads a table from the assets ("data/tbl/ui.tbl"). A missing or broken table is reported and
	 * the records read before the fault stay.
	 */
	public void defineMedia(String path) {
		InputStream in = MIDlet.getResourceAsStream(path);
		if (in == null) {
			System.out.println("error:" + path);
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				String[] fields = line.split("\\s+");
				addAnuKeyAndPngKey(fields[0], fields[1], fields[2], fields[3], fields[4]);
			}
		} catch (Exception e) {
			System.out.println("error:" + path + " " + e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Adds one record, with the fields of one table line.
	 */
	public static void addAnuKeyAndPngKey(String objKey, String anuPath, String pngKeys, String transState, String deleteArtWork) {
		MSDateManager.getInstance().addRecord(objKey, anuPath, pngKeys, Integer.parseInt(transState), "1".equals(deleteArtWork));
	}
}
