/*
 * Shows image assets as a grid of thumbnails and offers two per-image actions from a context menu:
 * set as wallpaper and share. PhotoAdapter fills the cells from one string array through
 * ThumbnailCache, while the actions resolve the same position through a second array in
 * getPhotoAssetPath, so the two arrays must list the images in the same order. The wallpaper
 * action first secures write permission, parking the position in pendingPosition until
 * onRequestPermissionsResult if needed. setWallpaper then copies the asset to public storage with
 * exportPhotoUri, turns the file into a MediaStore URI and opens an "attach data" chooser, falling
 * back to WallpaperManager. The wallpaperPending flag links setWallpaper to
 * WallpaperChangeReceiver, which onCreate registers and onDestroy unregisters. Sharing instead
 * passes a content URI served by FileAssetProvider.
 */
package com.mivorio.dev687157.app747145;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery128768 extends MivorioActivity {
    PhotoAdapter adapter;
    /**
     * -1 means the index has not yet been looked up; onCreate resolves it once through
     * ActivityHelper.
     */
    int activityIndex = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int selectedIndex = -1;
    /**
     * Evaluated once per instance; it gates the wallpaper menu entry, the handler and setWallpaper
     * itself.
     */
    private boolean canSetWallpaper = WallpaperSupport.isSupported();
    private boolean canShare = true;
    /**
     * Set to 2 before each request so that onRequestPermissionsResult can route the answer back to
     * the wallpaper action.
     */
    int permissionRequestCode;

    /**
     * True from just before WallpaperManager.setStream until the receiver sees the change
     * broadcast or the stream fails, so the success toast appears only for changes started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * thumbnailSize and columnCount are computed in onCreate before the adapter exists, because
     * the view holders read thumbnailSize to size their cells.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout with spacing decoration; 0 or any other value selects a plain
     * vertical list.
     */
    private int layoutType = 1;

    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.AdHelper helper = new MivorioActivity.AdHelper();

    private Uri exportPhotoUri(int position, boolean useAsWallpaper) {
        String photoAssetPath = getPhotoAssetPath(position);
        if (photoAssetPath == "") return null;

        Uri assetUri = Uri.parse(photoAssetPath);
        if (assetUri == null) return null;

        String originalFilename = assetUri.getLastPathSegment();
        // The extension keeps its dot, e.g. "beach.jpg" gives ".jpg".
        String originalExtension = originalFilename.substring(originalFilename.lastIndexOf("."));

        String baseFilename, extension;

        // For wallpaper exports the base name is fixed, so "beach.jpg" is saved as wallpaper.jpg,
        // or as a numbered variant if that name is taken.
        if (useAsWallpaper) {
            if (originalFilename == null || "".equals(originalFilename)) {
                baseFilename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = originalFilename.substring(originalFilename.lastIndexOf("."));
                baseFilename = "wallpaper";
            }
        } else {
            if (originalFilename == null || "".equals(originalFilename)) {
                baseFilename = "image";
                extension = ".jpg";
            } else {
                baseFilename = originalFilename;
                extension = originalExtension;
            }
        }

        File folderFile;
        // Both branches name the same subfolder; FROYO and later ask the platform for the Pictures
        // directory, and older releases build the path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
            folderFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Optimuss Prime Wallpaper");
        else
            folderFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Optimuss Prime Wallpaper");

        if (!folderFile.exists())
            folderFile.mkdirs();

        String uniqueFilePath = folderFile.getAbsolutePath();

        if (uniqueFilePath != null)
            uniqueFilePath = uniqueFilePath(uniqueFilePath, baseFilename, extension);

        Uri uri = null;
        if (uniqueFilePath != null) {
            uri = Uri.parse(uniqueFilePath);
        }

        File outputFile = null;

        if (uri != null) {
            outputFile = new File(uri.getPath());
        }

        if (outputFile != null) {
            AssetManager assets = getResources().getAssets();
            try {
                AssetFileDescriptor assetFile = assets.openFd(photoAssetPath);
                copyAsset(assetFile, outputFile);
                // The scan broadcast lets the new file appear in MediaStore, where setWallpaper
                // looks it up by its DATA path.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(scanIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    /**
     * Prefixes the array entry with the gallery asset folder; an empty entry yields "", which
     * every caller treats as "no image". A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoAssetPath(int position) {
        int arrayId = R.array.Gallery128768_photo_files;
        Resources res = this.getResources();
        String[] photoFiles = res.getStringArray(arrayId);
        return (!photoFiles[position].isEmpty() ? "Gallery128768/gallery_747145_687157_128768/" + photoFiles[position] : "");
    }

    private static String uniqueFilePath(String path, String baseName, String ext) {
        String filename = baseName + ext;
        int index = 0;
        File testFile = new File(path, filename);
        while (testFile.exists()) {
            index++;
            filename = baseName + index + ext;
            testFile = new File(path, filename);
        }
        return "file://" + path + File.separator + filename;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in the finally block,
     * and each IOException is printed and then rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            is = new BufferedInputStream(assetFile.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));

            while (true) {
                int bytesRead = is.read(buffer);
                if (bytesRead == -1) break;
                os.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected final boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);

    }
    @Override
    protected final String getPageTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery128768_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        // Whether ads show is decided by the shared helper for this activity with the key "none".
        return helper.isEnabled(this, "none");
    }

    /**
     * Hands the image at a position to another app through an "attach data" chooser, or writes it
     * to the wallpaper directly when no chooser is possible. Callers must already hold storage
     * write permission, because the image is first exported to public storage.
     */
    private void setWallpaper(int photoIndex) {
        if (!canSetWallpaper) {
            return;
        }
        // The chooser route is taken on GINGERBREAD and later or when WallpaperFallback asks for
        // it; otherwise the else branch streams the asset straight into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isRequired()) {
            if (canSetWallpaper) {
                String photoAssetPath = getPhotoAssetPath(photoIndex);
                if (photoAssetPath == "") return;
                Uri photoUri = exportPhotoUri(photoIndex, canSetWallpaper);
                File file = new File(photoUri.getPath());
                String path = file.getAbsolutePath();
                String[] projection = new String[] {MediaStore.Images.Media._ID};

                // Looks for an existing MediaStore row for the exported file so that its id gives
                // a content URI, e.g. EXTERNAL_CONTENT_URI/42.
                Cursor cur = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                if (cur != null && cur.moveToFirst()) {
                    int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, path);
                    photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    photoUri = null;
                }
                // The cursor is closed only after its id has been read, on every branch.
                if (cur != null) cur.close();
                if (photoUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app handles the intent open the MediaStore
                    // URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    String title = getString(R.string.set_as_chooser_title);
                    Intent chooser = Intent.createChooser(intent, title);
                    // Needed because the chooser can also be started from a non-activity path
                    // through this method.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperFallback.hasChooser()) {
                            WallpaperFallback.showChooser(this);
                        } else {
                            try {
                                if (photoAssetPath != "") {
                                    // The flag is raised before setStream so that the
                                    // WALLPAPER_CHANGED broadcast this triggers shows the success
                                    // toast.
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(photoAssetPath);
                                    WallpaperManager.getInstance(this).setStream(is);
                                    is.close();
                                }
                            } catch (NullPointerException npe) {
                                // ignore
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        } else {
            // Older platforms skip export and MediaStore entirely and stream the asset straight
            // into the wallpaper.
            String photoAssetPath = getPhotoAssetPath(photoIndex);
            if (photoAssetPath == "") return;
            try {
                wallpaperPending = true;
                InputStream is = getResources().getAssets().open(photoAssetPath);
                WallpaperManager.getInstance(Gallery128768.this).setStream(is);
                is.close();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position and the group id carries the action (1
        // wallpaper, 3 share), both set in onCreateContextMenu.
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        // Saved so that onRequestPermissionsResult can finish the wallpaper action
                        // for the same image once permission is granted.
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user has declined before, a dialog explains why first; only
                            // its positive button goes on to request permission, and cancel drops
                            // the action.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {

                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery128768.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        } else
                            setWallpaper(position);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent chooser = null;
                        if (canShare) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String photoAssetPath = getPhotoAssetPath(position);
                            if (photoAssetPath == "") break;
                            // The URI is the provider authority followed by the asset path;
                            // FileAssetProvider strips the leading slash to recover the asset
                            // path.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev687157.app747145.provider.FileAssetProvider/" + photoAssetPath));
                            chooser = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                        if (chooser != null) startActivity(chooser);
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (activityIndex == -1) {
            activityIndex = ActivityHelper.findActivityIndex(this);
        }
        setupToolbar();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: on 1000x1800 the size starts at min(333, 600) = 333, giving 1000 / 333 = 3
            // columns; 3 < 3.003 rounds this up to 4 columns, and the final size is 1000 / 4 =
            // 250. On 1080x1920 the division is exact, so it stays at 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // The banner is attached even when the recycler is not in the layout.
        AdManager.attachBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Only meaningful after onContextItemSelected has stored a position for the wallpaper action.
     */
    private int pendingPosition;
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denial, or an empty result from a cancelled request, drops the pending
                // wallpaper action without a message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds the names in the photo index array to grid cells; each holder also handles taps and
     * the context menu for its position.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        public PhotoAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            thumbnailCache = ThumbnailCache.getInstance(ctx);
        }

        @Override
        public final int getItemCount() {
            // The count comes from the index array, not from the array that getPhotoAssetPath
            // reads.
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder == null) {
                return;
            }

            ImageView imageView = photoViewHolder.thumbnail;
            if (imageView == null) {
                return;
            }

            String fileName = "Gallery128768/gallery_747145_687157_128768/" + photoNames[position];
            ImageViewBitmapTarget thumbTarget = new ImageViewBitmapTarget(imageView, fileName);
            // The tag holds the file name while a load may be pending and is cleared when the
            // cache returns a drawable right away.
            imageView.setTag(fileName);
            BitmapDrawable thumb = thumbnailCache.load(fileName, thumbTarget);
            if (thumb != null) {
                imageView.setImageDrawable(thumb);
                imageView.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            PhotoViewHolder viewHolder = new PhotoViewHolder(rowView);
            return viewHolder;
        }

        private Context context = null;
        /**
         * These field initializers run before the constructor body and read the enclosing
         * activity's resources.
         */
        int photoIndexArrayId = R.array.Gallery128768_photo_index_files;
        Resources resources = getResources();
        String[] photoNames = resources.getStringArray(photoIndexArrayId);
        private final LayoutInflater inflater;
        private ThumbnailCache thumbnailCache = null;

        public final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);

                view.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // available.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                // Cells are square, using the side length computed in onCreate before the adapter
                // was created.
                if (thumbnail != null) thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View v) {
                int position = getAdapterPosition();
                try {
                    // The detail activity is found by name at run time; if that class is missing,
                    // the tap does nothing.
                    Class clz = Class.forName("com.mivorio.dev687157.app747145.Gallery128768_Content");
                    Intent intent = new Intent(Gallery128768.this, clz);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail activity receives the tapped adapter position under
                    // "index_position".
                    intent.putExtra("index_position", position);
                    ContentLauncher.launch(Gallery128768.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // Group ids 1 and 3 must match the cases in onContextItemSelected, and the
                    // item id carries the position.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Fires for every wallpaper change but acts only while wallpaperPending is set, then clears
     * the flag so later changes stay silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
