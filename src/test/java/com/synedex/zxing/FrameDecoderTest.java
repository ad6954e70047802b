package com.synedex.zxing;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synedex.zxing.decode.FrameDecoder;

import org.junit.Test;

import java.util.Arrays;

public class FrameDecoderTest {

	@Test
	public void readsQrCodeInFramingRectOfLandscapePreviewFrame() throws Exception {
		// A 640x480 preview frame as the camera gives it; the screen shows it turned to portrait
		// (480 wide, 640 high), where the code sits inside the framing rect.
		int width = 640;
		int height = 480;
		Rect framingRect = new Rect(40, 120, 440, 520);
		BitMatrix code = new QRCodeWriter().encode("berthcode=123456", BarcodeFormat.QR_CODE,
				framingRect.width(), framingRect.height());

		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 235);
		for (int py = 0; py < code.getHeight(); py++) {
			for (int px = 0; px < code.getWidth(); px++) {
				if (code.get(px, py)) {
					// portrait (x, y) is landscape (y, height - 1 - x)
					int portraitX = framingRect.left + px;
					int portraitY = framingRect.top + py;
					frame[(height - 1 - portraitX) * width + portraitY] = (byte) 16;
				}
			}
		}

		FrameDecoder decoder = new FrameDecoder(FrameDecoder.BARCODE_MODE | FrameDecoder.QRCODE_MODE);
		assertEquals("berthcode=123456", decoder.decode(frame, width, height, framingRect).getText());
	}
}
