/*
 * Reads a sprite resource in a fixed binary order into an MSpriteData. The order is header,
 * animations, frames, frame-pool blocks, image clips, then the ellipse, line, rectangle,
 * rounded-rectangle and positioner pools. While reading clips, it scans the frame-pool blocks it
 * has already read to find which transforms each image needs. It then asks the MSpriteImageLoader
 * for either one image set per clip or one per image. The stream is closed even when reading
 * fails, and the tables are attached to the result only after every section has been read.
 */
package cn.com.galdetor.libg;

import cn.com.galdetor.main.DragonKingsMidlet;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * 加载mspv格式文件数据
 *
 */
public class MSpriteLoader {
	
	public MSpriteLoader() {
	}
	
	public static MSpriteData loadMSprite(String resourcePath, boolean useImageClip, MSpriteImageLoader imageLoader) throws Exception {
		if (imageLoader == null) {
			throw new IllegalArgumentException("Image Loader cannot be null");
		}
		
		MSpriteData data = new MSpriteData(useImageClip);
		DataInputStream di = new DataInputStream(DragonKingsMidlet.getResourceAsStream(resourcePath));
		try {
			// The version and name are read only to move the stream past the header.
			short version = di.readShort();
			String name = di.readUTF();
			
			byte animationCount = di.readByte();
			// Two shorts per animation sit at 2i and 2i+1; the count is a signed byte, so at most
			// 127 animations can be described.
			short[] animationTable = new short[animationCount << 1];
			for(int i = 0; i < animationCount; i++) {
				animationTable[i << 1] = di.readShort();
				animationTable[(i << 1) + 1] = di.readShort();
			}
			
			short frameCount = di.readShort();
			// Four slots per frame: shorts at 4i, 4i+2 and 4i+3, and a byte widened into 4i+1; for
			// example, frame 2 fills indexes 8 to 11.
			short[] frameTable = new short[(frameCount << 2)];
			for(int i = 0; i < frameCount; i++) {
				frameTable[i << 2] = di.readShort();
				frameTable[(i << 2) + 1] = di.readByte();
				frameTable[(i << 2) + 2] = di.readShort();
				frameTable[(i << 2) + 3] = di.readShort();
			}
			
			short tempShort = 0;
			
			tempShort = di.readShort();
			// The leading short is the total number of shorts in the frame pool, at four per
			// block, so 40 shorts give 10 blocks.
			int framePoolDataCount = tempShort >> 2;
			short[] framePoolTable = new short[tempShort];
			
			short groupCount = di.readShort();
			short[] frameTableIndex = new short[groupCount << 1];
			tempShort = 0;
			for(int i = 0; i < groupCount; i++) {
				// Each group stores its first and last framePoolTable index, both inclusive; a
				// first group of 2 blocks gives 0 and 7.
				frameTableIndex[i << 1] = tempShort;
				
				short blockCount = di.readShort();
				for(int j = 0; j < blockCount; j++) {
					framePoolTable[tempShort++] = di.readShort();
					framePoolTable[tempShort++] = di.readShort();
					framePoolTable[tempShort++] = di.readShort();
					// This is the block's mode byte: bit 0 is a flag, bits 1 and 2 ask for
					// transforms, and bits 3 to 7 hold the image index.
					framePoolTable[tempShort++] = di.readByte();
				}
				// A group with no blocks ends up with its end one below its start.
				frameTableIndex[(i << 1) + 1] = (short)(tempShort - 1);
			}

			
			int clipPoolIndex = 0;
			// imageDataSize is the clip count across all images, and each clip takes four shorts.
			int imageDataSize = di.readShort();
			int imageCount = di.readByte();

			short[] imageClipPool = new short[imageDataSize << 2];
			short[] imageIndexTable = new short[imageCount];
			tempShort = 0;
			clipPoolIndex = 0;
			for(int i = 0; i < imageCount; i++) {
				imageIndexTable[i] = tempShort;
				short imageSubCount = di.readShort();
				
				Image[][] images = new Image[imageSubCount][];
				for(int j = 0; j < imageSubCount; j++) {
					imageClipPool[clipPoolIndex++] = di.readShort();
					imageClipPool[clipPoolIndex++] = di.readShort();
					imageClipPool[clipPoolIndex++] = di.readShort();
					imageClipPool[clipPoolIndex++] = di.readShort();
					if (useImageClip) {
	                    // Collects the transform bits from every block that uses clip j of image i
	                    // with bit 0 clear; for example, modes 0x0A and 0x0C combine to 0x06,
	                    // which is passed on as 3.
	                    byte modeBits = 0;
	                    
	                    for(int l = 0; l < framePoolDataCount; l++) {
	                        int index = l << 2;
	                        short imageSubClipIndex = framePoolTable[index];
	                        short mode = framePoolTable[index + 3];
	                        byte imageIndex = (byte)((mode & 0x0f8) >> 3);
	                        if (imageSubClipIndex == j && (mode & 1) == 0 && imageIndex == i) {
	                            modeBits |= mode & (0x01 << 2 | 0x01 << 1 | 0x01);
	                        }
	                    }
	                    // The clip rectangle is the four shorts just written, passed as x, y,
	                    // width and height.
	                    images[j] = imageLoader.loadImageClip(resourcePath, i, imageClipPool[clipPoolIndex - 4], imageClipPool[clipPoolIndex - 3], 
	                    		imageClipPool[clipPoolIndex - 2], imageClipPool[clipPoolIndex - 1], modeBits >> 1);
					}
				}
				// Advances the running clip count so the next image's start offset is correct.
				tempShort += imageSubCount;
				if (useImageClip) {
				    data.imageVector.addElement(images);
				} else {
	                // Same scan as the per-clip case, but it ignores the clip index, so any block
	                // that uses image i adds its bits.
	                byte modeBits = 0;
	                
	                for(int l = 0; l < framePoolDataCount; l++) {
	                    int index = l << 2;
	                    short mode = framePoolTable[index + 3];
	                    byte imageIndex = (byte)((mode & 0x0f8) >> 3);
	                    if ((mode & 1) == 0 && imageIndex == i) {
	                        modeBits |= mode & (0x01 << 2 | 0x01 << 1 | 0x01);
	                    }
	                }
				    // Vector elements are added in image-index order, so imageVector.elementAt(i)
				    // belongs to image i.
				    data.imageVector.addElement(imageLoader.loadImage(resourcePath, i, modeBits >> 1));
				}
			}

			//椭圆集合
			int ellipseCount = di.readShort();
			// Five ints per ellipse: four shorts followed by an ARGB int.
			int[] ellipseClipPool = new int[ellipseCount * 5];
			for(int i = 0; i < ellipseCount; i++) {
				int index = i * 5;
				ellipseClipPool[index] = di.readShort();
				ellipseClipPool[index + 1] = di.readShort();
				ellipseClipPool[index + 2] = di.readShort();
				ellipseClipPool[index + 3] = di.readShort();
				ellipseClipPool[index + 4] = di.readInt();
			}
			//线段集合
			int lineCount = di.readShort();
			// Three ints per line: two shorts and an ARGB int; rectangles below use the same
			// layout.
			int[] lineClipPool = new int[lineCount * 3];
			for(int i = 0; i < lineCount; i++) {
				int index = i * 3;
				lineClipPool[index] = di.readShort();
				lineClipPool[index + 1] = di.readShort();
				lineClipPool[index + 2] = di.readInt();
			}
			//矩形集合
			int rectangleCount = di.readShort();
			int[] rectangleClipPool = new int[rectangleCount * 3];
			for(int i = 0; i < rectangleCount; i++) {
				int index = i * 3;
				rectangleClipPool[index] = di.readShort();
				rectangleClipPool[index + 1] = di.readShort();
				rectangleClipPool[index + 2] = di.readInt();
			}
			//圆角矩形集合
			int roundedRectangleCount = di.readShort();
			// Five ints per rounded rectangle, laid out like an ellipse.
			int[] roundedRectangleClipPool = new int[roundedRectangleCount * 5];
			for(int i = 0; i < roundedRectangleCount; i++) {
				int index = i * 5;
				roundedRectangleClipPool[index] = di.readShort();
				roundedRectangleClipPool[index + 1] = di.readShort();
				roundedRectangleClipPool[index + 2] = di.readShort();
				roundedRectangleClipPool[index + 3] = di.readShort();
				roundedRectangleClipPool[index + 4] = di.readInt();
			}
			//描点矩形集合
			int positionerCount = di.readShort();
			// Two shorts per positioner.
			short[] positionerRectangleClipPool = new short[positionerCount << 1];
			for(int i = 0; i < positionerCount; i++) {
				int index = i << 1;
				positionerRectangleClipPool[index] = di.readShort();
				positionerRectangleClipPool[index + 1] = di.readShort();
			}
			
			
			// Reached only when every section has parsed, so a failed read never returns a
			// half-filled MSpriteData.
			data.animationTable = animationTable;
			data.frameTable = frameTable;
			data.frameTableIndex = frameTableIndex;
			data.framePoolTable = framePoolTable;
			
			data.imageClipPool = imageClipPool;
			data.ellipseClipPool = ellipseClipPool;
			data.lineClipPool = lineClipPool;
			data.rectangleClipPool = rectangleClipPool;
			data.roundedRectangleClipPool = roundedRectangleClipPool;
			data.positionerRectangleClipPool = positionerRectangleClipPool;

			data.imageIndexTable = imageIndexTable;
		} finally {
			// Runs on success and on exception alike, so the resource stream is always closed.
			di.close();
		}
		return data;
	}
}
