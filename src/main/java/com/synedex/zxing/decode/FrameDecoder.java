package com.synedex.zxing.decode;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Reads a code from one camera preview frame: the frame comes in landscape as the camera gives
 * it, is turned to portrait like the preview on screen, and only the framing rect is searched.
 */
public class FrameDecoder {
	/** 条形码 */
	public static final int BARCODE_MODE = 0x100;
	/** 二维码 */
	public static final int QRCODE_MODE = 0x200;

	/**
	 * One reader serves every frame. It keeps the format hints set below, and its state is reset
	 * after each decode.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * @param decodeMode BARCODE_MODE, QRCODE_MODE or both or-ed
	 */
	public FrameDecoder(int decodeMode) {
		// Each mode bit adds its formats, so both bits or-ed (0x300) search barcodes and QR codes
		// together.
		EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
					BarcodeFormat.ITF, BarcodeFormat.CODABAR));
		}
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		reader.setHints(hints);
	}

	/**
	 * @param data        preview frame (NV21; only its Y plane is read)
	 * @param width       frame width (landscape)
	 * @param height      frame height
	 * @param framingRect area to search, in portrait frame coordinates; null for the whole frame
	 * @return the code found, or null
	 */
	public Result decode(byte[] data, int width, int height, Rect framingRect) {
		// 旋转90度为竖屏
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// This turns the frame clockwise into an image that is height wide and width tall.
				// For example, with width 4 and height 3, pixel (x 0, y 0) lands at index 0*3 + 3
				// - 1 - 0 = 2, the last column of row 0. Only the first width*height bytes (the Y
				// plane) are read.
				rotated[x * height + height - 1 - y] = data[y * width + x];
			}
		}
		// With no rect, the whole portrait image is searched: height wide and width tall.
		Rect rect = framingRect != null ? framingRect : new Rect(0, 0, height, width);
		// Width and height are swapped to match the rotated image. The rect must fit inside it, or
		// this constructor throws IllegalArgumentException.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
				rect.left, rect.top, rect.width(), rect.height(), false);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code in the frame gives null, which DecodeHandler answers with DECODE_FAILED.
			return null;
		} finally {
			// This runs on success and on failure alike, so no state carries over to the next
			// frame.
			reader.reset();
		}
	}
}
