package com.alrora.rhpopular.records;

import static com.alrora.rhpopular.TestSupport.app;
import static com.alrora.rhpopular.TestSupport.awaitStart;
import static com.alrora.rhpopular.TestSupport.pref;
import static com.alrora.rhpopular.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhpopular.R;
import com.alrora.rhpopular.activity.HealthActivity;
import com.alrora.rhpopular.activity.PhotosActivity;
import com.elvevik.photopicker.activity.PickerImageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the record tests share: photos handed back as the gallery would, the texts a screen shows, and the
 * stand-in backend read and written as another client of the logged-in member would.
 */
class RecordsSupport {

    private static final OkHttpClient http = new OkHttpClient();

    /** A health hub screen as the home menu (or a hub tile) opens it, then a tap on one tile of one of its grids. */
    static Intent fromHub(int hubId, String title, int gridId, int tile, Class<? extends Activity> target) {
        Bundle extras = new Bundle();
        extras.putInt("id", hubId);
        extras.putString("title", title);
        HealthActivity hub = Robolectric.buildActivity(HealthActivity.class, new Intent(app(), HealthActivity.class).putExtras(extras)).setup().get();
        return tap(hub, gridId, tile, target);
    }

    /** Taps row (or tile) n of a list and returns the screen it starts. */
    static Intent tap(Activity screen, int recyclerId, int n, Class<? extends Activity> target) {
        RecyclerView rows = screen.findViewById(recyclerId);
        until("row " + n, () -> rows.getChildCount() > n);
        rows.getChildAt(n).performClick();
        return awaitStart(target);
    }

    /** Waits until an intent with this action is started (a system screen: chooser, camera ...). */
    static Intent awaitAction(String action) {
        Intent[] found = new Intent[1];
        until(action, () -> {
            Intent i;
            while ((i = com.alrora.rhpopular.TestSupport.started()) != null) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** n real JPEG pictures in the app's files folder. */
    static ArrayList<String> images(int n) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(app().getFilesDir(), "photo_" + System.nanoTime() + ".jpg");
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i % 64, 0, Color.RED.getRGB());
            try {
                ImageIO.write(image, "jpg", file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** The picture grid (MultiImageView) of a form. */
    static RecyclerView grid(Activity form, int multiplyId) {
        ShadowLooper.idleMainLooper();
        return form.findViewById(multiplyId).findViewById(R.id.recyclerImage);
    }

    /**
     * Taps the grid's add tile, then picks the pictures in the app's photo screen the way the gallery hands them
     * back; returns the intent the photo screen started the gallery (picker) with.
     */
    static Intent pickPhotos(Activity form, int multiplyId, ArrayList<String> paths) {
        RecyclerView grid = grid(form, multiplyId);
        int last = grid.getAdapter().getItemCount() - 1;
        grid.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.image_view).performClick();
        Intent photos = awaitStart(PhotosActivity.class);
        Activity photosScreen = Robolectric.buildActivity(PhotosActivity.class, photos).setup().get();
        Intent picker = awaitStart(PickerImageActivity.class);
        shadowOf(photosScreen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("photo_result", paths));
        assertEquals(Activity.RESULT_OK, shadowOf(photosScreen).getResultCode());
        shadowOf(form).receiveResult(photos, Activity.RESULT_OK, shadowOf(photosScreen).getResultIntent());
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Every text shown under the view, in order, one per line. */
    static String shown(View view) {
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static String shown(Activity a, int id) {
        return shown(a.findViewById(id));
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the view with this text in the latest dialog (a QMUI dialog's action). */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A route of the stand-in called with the member's token: the whole answer (code, data, message). */
    static JsonObject call(String route, Map<String, Object> params, boolean post) {
        String url = "https://backend.example/api/" + route;
        Request.Builder request = new Request.Builder().header("authorization", pref(R.string.key_token));
        if (post) {
            request.url(url).post(RequestBody.create(MediaType.get("application/json"), new com.google.gson.Gson().toJson(params)));
        } else {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            request.url(url + query).get();
        }
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records a list route keeps for the member, as the app reads them. */
    static com.google.gson.JsonArray list(String route, Map<String, Object> params) {
        JsonObject answer = call(route, params, false);
        assertEquals(answer.toString(), 20000, answer.get("code").getAsInt());
        return answer.getAsJsonObject("data").getAsJsonArray("data");
    }

    /** The bytes the stand-in serves at an uploaded file's URL. */
    static byte[] download(String url) {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
