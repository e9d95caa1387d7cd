/*
 * Blocking HTTP loaders that fetch JSON and save what they parse: a message feed from a given URL,
 * and Flickr photoset listings turned into image items. Each method reads the whole response into
 * one string, then tries to parse it as a JSON object starting at offsets 0 through 9. Only the
 * first offset that parses is used. Results are saved through MessageStore or ImageDao. On success
 * the methods return a count or a list, and on a download or parse failure they return 0 or null.
 * They block on the network, so callers must not run them on Android's main thread.
 */
package com.brasatia.gw.net;

import android.content.Context;

import com.brasatia.gateway.R;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.model.ImageItem;
import com.brasatia.gw.model.ImageSettings;
import com.brasatia.gw.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads remote content synchronously.
 *
 */

public class RemoteContentLoader {

    /**
     * Downloads and save single request to messages on remote url*
     */
    public static int fetchMessages(DownloadRequest request) {
        /* List of parsed message items*/
        List<CategoryItem> messages = new ArrayList<CategoryItem>();
        //List of parsed images config
        List<ImageSettings> images = new ArrayList<ImageSettings>();
        /** List of parsed supported groups
         */
        List<String> groups = new ArrayList<String>();
        // Any network, read or JSON error below is printed, and the method returns 0.
        try {
            DefaultHttpClient client = new DefaultHttpClient();

            AppUtils.logDebugWithValue("Downloading ", request.sourceId);
            HttpGet get = new HttpGet(request.url);

            HttpResponse resp = client.execute(get);
            AppUtils.logDebug("Done");
            BufferedReader in = new BufferedReader(new InputStreamReader(resp.getEntity().getContent(), "UTF-8"));
            StringBuilder sb = new StringBuilder();

            String line;
            while (true) {
                // Read response line by line
                line = in.readLine();
                if (line == null) {
                    break;
                }
                // Lines are joined without their line breaks, which JSON parsing does not need.
                sb.append(line);

            }
            // The whole body is held in memory before any parsing starts.
            in.close();
            JSONObject jgroup;
            /**
             * Skips up to ten leading characters until the rest parses as JSON.
             */
            for (int i = 0; i < 10; i++) {
                try {
                    // The first offset whose remaining text parses wins, and each failed offset
                    // moves on to the next; for example, three leading junk characters make the
                    // parse succeed at i = 3.
                    jgroup = new JSONObject(sb.toString().substring(i));
                } catch (Exception e) {
                    jgroup = null;
                    continue;
                }
                if (i == 10) {
                    return 0;
                }
                // if group downloaded, parse items in order
                JSONArray items = jgroup.getJSONArray("d");

                // added counts items that justify saving; messages in category 77 stay in the list
                // but are not counted.
                int added = 0;
                // Parses every item at group
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);

                    /* Put values to message object */
                    String itemType = item.getString("type");
                    CategoryItem msg = new CategoryItem();
                    /*Message item*/
                    if (itemType.equals("1")) {
                        msg.preview = item.getString("msg");
                        /* Saves category identifier of message*/
                        msg.name = item.getString("cat");
                        messages.add(msg);
                        // Example: two type 1 items, one in category 77, give added 1 but a list
                        // of two messages, so both are imported and 2 is returned.
                        if (!msg.name.equals("77")) {
                            added++;
                        }
                    }
					/*Image config*/
                    ImageSettings im = new ImageSettings();
                    // Type 2 items put the id as the value and the title as the key of an
                    // ImageSettings entry, and count toward added.
                    if (itemType.equals("2")) {
                        im.value = item.getString("id");
                        im.key = item.getString("title");
                        images.add(im);
                        added++;
                    }
					/*Groups set of supported categories*/
                    if (itemType.equals("3")) {
                        String groupList = item.getString("id");
                        // Type 3 ids arrive as one comma-separated string that is split and
                        // trimmed, so "4, 7" yields "4" and "7".
                        String[] groupIds = groupList.split(",");
                        for (String groupId : groupIds) {
                            groups.add(groupId.trim());
                        }
                        // A group item counts once, however many ids it lists.
                        added++;
                    }
                }

                // Messages are imported only if something counted; a feed of only category 77
                // messages saves nothing and returns 0.
                if (added > 0) {
                    for (ImageSettings im : images) {
                    }
                    // Uses AppUtils.appContext, which must already be set, as NetworkManager and
                    // the photo loaders do.
                    MessageStore.importMessages(messages, AppUtils.appContext);
/* Returns amount of parsed messages */
                    return messages.size();
                }
                // After the first offset that parses, no later offset is tried, even when nothing
                // was added.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Downloads photosets from flicker
     */
    public static int loadPhotoset(
            Context context,
            String id
    ) {
        // Stored in AppUtils before the preference reads below.
        AppUtils.appContext = context;
        List<ImageItem> items = new ArrayList<ImageItem>();
        try {
            // The f_url preference can override the base service URL; the @key@ and @id@
            // placeholders are filled in below.
            String urlLink = AppUtils.getStringPref("f_url", "https://api.flickr.com/services/rest/") + "?method="
                    + "flickr.photosets.getPhotos&api_key=@key@&"
                    + "photoset_id=@id@&extras=url_z&format=json&nojsoncallback=1";
            // The API key is left out of the logged URL
            AppUtils.logDebug(urlLink.replace("@id@", id)
            );
            // The flickr_api_key preference, when present, takes the place of the key from
            // resources.
            String key = AppUtils.getStringPref(
                    "flickr_api_key", context.getResources().getString(R.string.flicker_api_key));

            URL url = new URL(urlLink.replace("@key@", key).replace("@id@", id));
            AppUtils.logDebug(urlLink
                    .replace("@id@", id)
            );
            HttpURLConnection urlConnection = (HttpURLConnection)

                    url.openConnection();

            // Caching is turned off, so each call asks the server again.
            urlConnection.setUseCaches(false);
            urlConnection
                    .connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection
                    .getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();

            String line;
            while (true) {
                // Read response line by line
                line = in.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            in.close();

            AppUtils.logDebug(sb.toString());
            /**
             * Skips up to ten leading characters until the rest parses as JSON.
             */
            JSONObject jgroup;
            for (int i = 0; i < 10; i++) {
                try {
                    // Uses the same offset scan as fetchMessages; the parsed object must hold a
                    // photoset object with a photo array.
                    jgroup = new JSONObject(sb.toString().substring(i));
                } catch (Exception e) {
                    jgroup = null;
                    continue;
                }
                if (i == 10) {
                    return 0;
                }
                // if group downloaded, parse items in order
                JSONArray photos = jgroup.getJSONObject("photoset").getJSONArray("photo");

                int added = 0;
                // Parses every item at group
                for (int j = 0; j < photos.length(); j++) {
                    // Each photo has its own try, so a malformed entry is printed and skipped
                    // while the rest are kept.
                    try {
                        JSONObject item = photos.getJSONObject(j);
                        ImageItem photo = new ImageItem();

				/* Put values to image object */

                        String photoUrl =
                                "http://farm@farm@.staticflickr.com/@server@/@id@_@secret@.jpg"
                                ;
                        // Fills the image URL template from the entry's farm (an integer), server,
                        // id and secret; for example, farm 5, server 123, id 9 and secret ab give
                        // host part farm5 and the file 9_ab.jpg under 123.
                        photoUrl = photoUrl
                                .replace("@id@",
                                        item.getString("id"))
                                .replace("@secret@",
                                        item.getString("secret"))

                                .replace("@server@", item
                                        .getString("server"))
                                .replace("@farm@", Integer
                                        .toString(item.getInt("farm")))
                        ;
                        photo.url = photoUrl;
                        photo.id = item.getString("id");
                        // Photos without a title are skipped
                        item.getString("title");
                        // Every photo from this path is saved under category 4 and marked as new.
                        photo.categoryId = "4";

                        photo.newFlag = true;

                        items.add(photo);
                        // Counts only entries that reached this point, so skipped photos are not
                        // included in the returned number.
                        added++;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only a non-empty batch is saved, and the number of saved photos is returned.
                if (added > 0) {
                    ImageDao.saveImages(items, context);
                    return added;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Downloads photoset and returns list after save
     */
    public static List<ImageItem> fetchTodayPhotos(
            Context context,
            String id,
            String title
    ) {
        // Unlike loadPhotoset, this returns the saved items themselves, and returns null on any
        // failure or when the photoset has no photos.
        List<ImageItem> items = new ArrayList<ImageItem>();
        AppUtils.appContext = context;

        AppUtils.logDebug("Today downloading " + id
        );
        try {
            // The key and base URL come from preferences with the same fallbacks as in
            // loadPhotoset.
            String key = AppUtils.getStringPref(
                    "flickr_api_key", context.getResources().getString(R.string.flicker_api_key));

            String urlLink = AppUtils.getStringPref("f_url", "https://api.flickr.com/services/rest/") + "?method=flickr."
                    + "photosets.getPhotos&api_key=@key@&"
                    + "photoset_id=@id@&extras=url_z&format=json&nojsoncallback=1";
            // The API key is left out of the logged URL
            AppUtils.logDebug(urlLink.replace("@id@", id)
            );

            URL url = new URL(urlLink.replace("@key@", key).replace("@id@", id));
            AppUtils.logDebug(urlLink
                    .replace("@id@", id)
            );
            HttpURLConnection urlConnection = (HttpURLConnection)

                    url.openConnection();

            urlConnection.setUseCaches(false);
            urlConnection
                    .connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection
                    .getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();

            String line;
            while (true) {
                // Read response line by line
                line = in.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            in.close();

            AppUtils.logDebug(sb.toString());
            /**
             * Skips up to ten leading characters until the rest parses as JSON.
             */
            JSONObject jgroup;
            for (int i = 0; i < 10; i++) {
                try {
                    // Same offset scan: the first offset that parses decides the result.
                    jgroup = new JSONObject(sb.toString().substring(i));
                } catch (Exception e) {
                    jgroup = null;
                    continue;
                }
                if (i == 10) {
                    return null;
                }
                // if group downloaded, parse items in order
                JSONArray photos = jgroup.getJSONObject("photoset").getJSONArray("photo");

                int added = 0;
                // Parses every item at group
                for (int j = 0; j < photos.length(); j++) {
                    // There is no try per photo here, so one malformed entry sends the whole call
                    // to the outer catch, which returns null.
                    JSONObject item = photos.getJSONObject(j);
                    ImageItem photo = new ImageItem();

				/* Put values to image object */

                    String photoUrl =
                            "http://farm@farm@.staticflickr.com/@server@/@id@_@secret@.jpg"
                            ;
                    photoUrl = photoUrl
                            .replace("@id@",
                                    item.getString("id"))
                            .replace("@secret@",
                                    item.getString("secret"))

                            .replace("@server@", item
                                    .getString("server"))
                            .replace("@farm@", Integer
                                    .toString(item.getInt("farm")))
                    ;
                    photo.url = photoUrl;
                    // Photos from this path go under category 0, and all of them carry the title
                    // passed in by the caller.
                    photo.categoryId = "0";
                    photo.id = item.getString("id");
                    photo.title = title;

                    items.add(photo);
                    added++;

                }
                if (added > 0) {
                    // The list is saved through saveTodayImages and then returned, so the caller
                    // gets the same objects that were saved.
                    ImageDao.saveTodayImages(items, context);
                    return items;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
