/*
 * Holds an image as a thumbnail plus an optional full-size copy, along with the thumbnail bounds,
 * and moves them to and from EVEvent messages. Images come in either from a file through
 * load(File), which sizes them, or from an event through load(EVEvent) and loadAsNew, which decode
 * the stored bytes. store writes them back as JPEG only while the modified flag is set. That flag
 * is kept locally unless a Modifiable is attached with setMod, and then every read and write of it
 * goes to that object. When full-size saving is off, fullImage refers to the thumbnail itself.
 */
package com.peldatec.common.data;

import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.ImageUtil;
import com.jdc.util.Modifiable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ImageBase {
	// ************************ Local Objects *******************************//
	private boolean saveFullSize;                         // Save Full-Sized Images Flag
	private int height;                                   // Max Height of Image
	private int width;                                    // Max Width of Image
	private BufferedImage fullImage = null;            // Full-Size Image Object
	private BufferedImage thumbnail = null;            // Thumbnail Image Object
	private Logger logger = Logger.getLogger(getClass().getName());  // Logging Object

	private Modifiable mod;                               // Modifiable Object
	private boolean modified = false;                     // Modified Flag

	/**
	 * The event is always marked with imageFlag; an unmodified image sends only imageUpToDate, so
	 * the receiver keeps its existing copy. If encoding fails, the error is logged and the event
	 * keeps whatever keys were added before the failure.
	 */
	public void store(EVEvent event) {
		event.add("imageFlag", true);
		if (isModified()) {
			try {
				event.add("saveImage", isSaveFullSize());
				event.add("tHeight", getHeight());
				event.add("tWidth", getWidth());
				byte[] data = ImageUtil.encodeImage(thumbnail, "jpg");
				event.addEncodedBytes("thumbnail", data);
				if (isSaveFullSize()) {
					data = ImageUtil.encodeImage(fullImage, "jpg");
					event.addEncodedBytes("image", data);
				}
			} catch (IOException ex) {
				logger.log(Level.SEVERE, "Unable to store the image:", ex);
			}
		} else {
			event.add("imageUpToDate", true);
		}
	}

	public void loadAsNew(EVEvent event) {
		try {
			if (event.getBoolean("loadImage")) {
				load(event);
				// Marking the image modified after loading makes the next store resend it, so the
				// event's data is treated as new rather than already saved.
				setModified(true);
			} else {
				clearImage(false);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unable to load the image: ", e);
		}
	}

	/**
	 * Loading saved images
	 *
	 * @param event EVEvent
	 */
	public void load(EVEvent event) {
		// The flag is reset first so that a successful decode leaves the image unmodified; the
		// final branch keeps the current image when imageUpToDate is set.
		setModified(false);
		this.width = event.getInt("tWidth");
		this.height = event.getInt("tHeight");
		this.saveFullSize = event.getBoolean("saveImage");
		if (event.getBoolean("loadImage")) {
			byte[] thumb = event.getEncodedBytes("thumbnail");
			byte[] full = event.getEncodedBytes("image");
			load(thumb, full);
		} else if (!event.getBoolean("imageUpToDate")) {
			clearImage(false);
		}
	}

	/**
	 * Loading images fresh from file
	 *
	 * @param file File
	 * @return true if the full-size image was scaled down
	 */
	public boolean load(File file) {
		if (null == file) return false;
		// Unset bounds fall back to a 125 by 125 thumbnail.
		if (width < 1) width = 125;
		if (height < 1) height = 125;
		try {
			boolean scaled = false;
			fullImage = ImageIO.read(file);
			thumbnail = ImageUtil.scaleImage(fullImage, width, height, false);
			if (null == fullImage) logger.warning("Image was null!");
			if (saveFullSize) {
				int newWidth = fullImage.getWidth();
				int newHeight = fullImage.getHeight();
				// Each dimension is capped on its own; a 2000 by 600 image is requested at 1024 by
				// 600, and scaled becomes true.
				if (fullImage.getWidth() > 1024) {
					newWidth = 1024;
					scaled = true;
				}
				if (fullImage.getHeight() > 768) {
					newHeight = 768;
					scaled = true;
				}
				if (scaled)
					fullImage = ImageUtil.scaleImage(fullImage, newWidth, newHeight, false);
			} else
				fullImage = thumbnail;
			setModified(true);
			return scaled;
		} catch (Exception e) {
			// clearImage(true) marks the image modified only when a thumbnail is present, so the
			// next store sends the cleared state.
			clearImage(true);
			String err = "Unable to load image from file:";
			logger.log(Level.SEVERE, err, e);
			JOptionPane.showMessageDialog(null, err + "\n" + e.getMessage(), "Error Loading Image", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	private void load(byte[] thumb, byte[] full) {
		if (null == thumb) {
			clearImage(false);
			return;
		}
		try {
			thumbnail = ImageUtil.decodeImage(thumb);
			// The decoded thumbnail is rescaled to the bounds that load(EVEvent) has just read
			// from tWidth and tHeight.
			thumbnail = ImageUtil.scaleImage(thumbnail, width, height, false);
			// The full image is decoded only when its bytes exist and full-size saving is on;
			// otherwise it shares the thumbnail.
			fullImage = null != full && saveFullSize ? ImageUtil.decodeImage(full) : thumbnail;
			setModified(false);
		} catch (Exception e) {
			clearImage(true);
			logger.log(Level.SEVERE, "Unable to load image!", e);
		}
	}

	/**
	 * Clear the image members
	 *
	 * @param modify boolean
	 */
	public void clearImage(boolean modify) {
		// This is evaluated before thumbnail is nulled, so clearing an already empty image never
		// counts as a change.
		setModified(modify && thumbnail != null);
		thumbnail = null;
		fullImage = null;
	}

	/**
	 * Returns the thumbnail image
	 *
	 * @return BufferedImage
	 */
	public BufferedImage getThumbnail() {
		return thumbnail;
	}

	/**
	 * Returns the actual full size loaded image
	 *
	 * @return BufferedImage
	 */
	public BufferedImage getFullImage() {
		return fullImage;
	}

	/**
	 * Returns the thumbnail as an icon
	 *
	 * @return ImageIcon
	 */
	public ImageIcon getThumbnailIcon() {
		return null == thumbnail ? null : new ImageIcon(thumbnail);
	}

	/**
	 * Returns the modified flag
	 */
	public boolean isModified() {
		// With a Modifiable attached, the local modified field is ignored.
		return null == mod ? modified : mod.isModified();
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isSaveFullSize() {
		return saveFullSize;
	}

	public void setSaveFullSize(boolean saveFullSize) {
		this.saveFullSize = saveFullSize;
	}

	public void setModified(boolean modified) {
		if (null == mod)
			this.modified = modified;
		else
			mod.setModified(modified);
	}

	/**
	 * When set, the modified state is delegated to this object instead of the local flag
	 */
	public void setMod(Modifiable mod) {
		this.mod = mod;
	}
}
