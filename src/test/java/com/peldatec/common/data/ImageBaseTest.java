/*
 * Checks ImageBase with blank pictures written to a temporary folder. It covers thumbnail and
 * full-size scaling, storing the images into an event and loading them back as a client would, and
 * how the modified state and a Modifiable follow those steps. The expected sizes are what
 * ImageBase must produce from the given sources and boxes.
 */
package com.peldatec.common.data;

import static org.junit.Assert.*;

import com.jdc.util.Modifiable;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.event.EVEventImpl;
import com.peldatec.util.ImageUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageBaseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile fails when the name already exists, so each test can write each
     * format only once. The folder is deleted after every test.
     */
    private File picture(int width, int height, int type, String format) throws Exception {
        File file = folder.newFile("picture." + format);
        ImageIO.write(new BufferedImage(width, height, type), format, file);
        return file;
    }

    private static void assertSize(int width, int height, BufferedImage image) {
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }

    @Test
    public void pictureFromFileToTheServerAndBack() throws Exception {
        ImageBase image = new ImageBase();
        File png = picture(300, 200, BufferedImage.TYPE_INT_ARGB, "png");
        assertFalse(image.load(png));
        // 300 by 200 scaled by 125/300 gives 125 by 83, since 200 × 0.4167 rounds to 83.
        assertSize(125, 83, image.getThumbnail());
        // Without full-size saving, the full image is the very same object as the thumbnail.
        assertSame(image.getThumbnail(), image.getFullImage());
        // store only fills values, so an event with no source or destination is enough here.
        EVEvent event = new EVEventImpl(null, null, 102, 1);
        image.store(event);
        assertSize(125, 83, ImageUtil.decodeImage(event.getEncodedBytes("thumbnail")));
        image.setWidth(400);
        image.setHeight(400);
        image.load(png);
        // After the box grows to 400 by 400, the 300 by 200 picture already fits and keeps its
        // size instead of being enlarged.
        assertSize(300, 200, image.getThumbnail());

        image.setSaveFullSize(true);
        assertTrue(image.load(picture(2000, 1000, BufferedImage.TYPE_INT_RGB, "jpg")));
        // 2000 by 1000 in a 400 by 400 box scales by 0.2 to 400 by 200. The full image keeps the
        // same 2:1 ratio at 1024 by 512.
        assertSize(400, 200, image.getThumbnail());
        assertSize(1024, 512, image.getFullImage());
        assertTrue(image.isModified());
        EVEvent reply = new EVEventImpl(null, null, 102, 1);
        image.store(reply);
        assertTrue(reply.getBoolean("imageFlag"));
        assertTrue(reply.getBoolean("saveImage"));
        assertEquals(400, reply.getInt("tWidth"));
        reply.add("loadImage", true);

        ImageBase client = new ImageBase();
        client.load(reply);
        assertSize(400, 200, client.getThumbnail());
        assertSize(1024, 512, client.getFullImage());
        // An image loaded from an event counts as unmodified, so the following store sends
        // imageUpToDate and no thumbnail bytes. loadAsNew marks the same data as modified.
        assertFalse(client.isModified());
        EVEvent unchanged = new EVEventImpl(null, null, 102, 1);
        client.store(unchanged);
        assertTrue(unchanged.getBoolean("imageUpToDate"));
        assertNull(unchanged.getEncodedBytes("thumbnail"));
        client.loadAsNew(reply);
        assertTrue(client.isModified());
    }

    @Test
    public void clearedImageGoesToTheModifiable() throws Exception {
        // A one-element array lets the anonymous Modifiable change state, since it can only
        // capture effectively final locals.
        boolean[] state = {false};
        ImageBase image = new ImageBase();
        image.load(picture(50, 50, BufferedImage.TYPE_INT_RGB, "png"));
        image.setMod(new Modifiable() {
            public boolean isModified() {
                return state[0];
            }

            public void setModified(boolean modified) {
                state[0] = modified;
            }
        });
        // Once setMod is called, isModified reports the Modifiable's state. That state is false
        // here, even though a picture was loaded.
        assertFalse(image.isModified());
        image.clearImage(true);
        assertTrue(state[0]);
        assertNull(image.getThumbnail());
        EVEvent event = new EVEventImpl(null, null, 102, 1);
        image.store(event);
        assertNull(event.getEncodedBytes("thumbnail"));
        // A cleared image stores neither thumbnail bytes nor the imageUpToDate flag.
        assertFalse(event.getBoolean("imageUpToDate"));
    }
}
