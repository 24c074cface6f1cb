package cn.com.galdetor.libg;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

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
	 * Adds one record, with the fields of one table line.
	 */
	public static void addAnuKeyAndPngKey(String objKey, String anuPath, String pngKeys, String transState, String deleteArtWork) {
		MSDateManager.getInstance().addRecord(objKey, anuPath, pngKeys, Integer.parseInt(transState), "1".equals(deleteArtWork));
	}

	/**
	 * Reads every record of a table and closes the stream.
	 */
	void readTable(InputStream in) throws Exception {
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
		} finally {
			in.close();
		}
	}
}
