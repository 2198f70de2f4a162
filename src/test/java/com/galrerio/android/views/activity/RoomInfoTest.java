/*
 * Checks that the main screen shows the stored room 1: its text fields, its rating, the
 * organisation logo, the amenity list in the info popup and the first map in the map popup. Images
 * are compared by the colour of their top-left pixel, read once from the drawable the app loaded
 * and once straight from the served URL. This shows that the right image arrived without comparing
 * whole bitmaps.
 */
package com.galrerio.android.views.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galrerio.android.AppTestBase;
import com.galrerio.android.R;
import com.galrerio.android.model.Room;

import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RoomInfoTest extends AppTestBase {

    @Test
    public void theMainScreenShowsTheStoredRoomWithItsLogoAmenitiesAndFirstMap() throws Exception {
        storeRoom(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView logo = main.findViewById(R.id.logo_iv);
        // The logo loads in the background, so the test waits for a drawable before making any
        // checks.
        idleUntil(() -> logo.getDrawable() != null);
        // Expected texts, paired by index with the view ids in the next array.
        String[] shown = {"Aurora", "Big table and a screen", "Main Building", "Meeting room", "2", "10 seats", "40 M²", "Yes", "4"};
        int[] ids = {R.id.room_name_txt, R.id.description_txt, R.id.building_name_txt, R.id.type_txt, R.id.floor_txt,
                R.id.capacity_txt, R.id.area_txt, R.id.accessible_txt, R.id.rating_txt};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        assertEquals(4f, ((RatingBar) main.findViewById(R.id.rating_bar)).getRating(), 0f);
        Room room = main.roomStore.getRoom();
        // The logo must be the first image of the building's organisation.
        assertEquals(color(room.getBuilding().getOrganization().getImages().get(0).getImage_url()), color(logo));

        main.findViewById(R.id.roominfo_lyt).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.popup_window).getVisibility());
        // Lets 300 ms of queued main-thread work run before the amenity text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Projector  ·  Whiteboard", ((TextView) main.findViewById(R.id.amenity_tag)).getText().toString());

        main.findViewById(R.id.map_lyt).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.map_popup_window).getVisibility());
        ImageView map = main.findViewById(R.id.map_zoomMapImageView);
        idleUntil(() -> map.getDrawable() != null);
        // The map popup must show the room's first map image.
        assertEquals(color(room.getMap().get(0).getImage_url()), color(map));
    }

    /**
     * Top-left pixel of the shown drawable; the cast requires a BitmapDrawable.
     */
    private static int color(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** The colour of the served image, read outside the app. */
    private static int color(String url) throws Exception {
        // BufferedImage.getRGB returns a packed ARGB int, the same packing that Bitmap.getPixel
        // uses, so the two values compare directly.
        return ImageIO.read(new URL(url)).getRGB(0, 0);
    }
}
