/*
 * Keeps download records in memory, keyed by integer id, in three SparseArrays: one for
 * DownloadInfo entries, one for per-id chunk lists and one for per-id header maps. The status
 * setters look an entry up by id, change its status code or fields in place, and return the same
 * object, or null when the id is absent. The URL queries scan the info array and filter by URL and
 * status code. Other constructors reuse the same three Object fields for unrelated jobs: reading
 * app version data, routing drawable transforms by type, or holding mask animations. Each method
 * casts the fields to what its constructor stored, so it only works on an instance built by the
 * matching constructor.
 */
package app.download.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.work.impl.WorkDatabase;

import com.airbnb.lottie.model.content.Mask;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import bitmap.BitmapFactoryUtil;
import config.DownloadConfig;
import downloader.DownloadListener;
import gif.GifDrawable;
import header.HeaderProvider;
import options.TransformOptions;
import pool.BitmapPool;
import resource.ResourceHandle;
import sink.ChunkSink;
import source.ChunkSource;
import transform.ResourceTransformer;
import version.VersionReflector;

public class DownloadStore implements ResourceTransformer, DownloadListener {

    /**
     * In the no-argument constructor this is the SparseArray of DownloadInfo by id; other
     * constructors put a Class, Context, BitmapPool, ChunkSink or list of mask animations here
     * instead.
     */
    public Object infos;
    public Object chunks;
    public Object headers;


    /**
     * Stores the class in infos, the config in chunks and the config's settings in headers.
     */
    public DownloadStore(Class type, DownloadConfig config) {
        this.infos = type;
        this.chunks = config;
        this.headers = config.settings;
    }

    /**
     * Used by getVersionInfo: infos is the Context for package lookups, chunks is the provider of
     * the starting map, and headers stays null.
     */
    public DownloadStore(Context context, HeaderProvider chunkSource) {
        this.infos =  context;
        this.chunks = chunkSource;
    }

    /**
     * Writes into the provider's map, or into a new map when the provider gives null, and returns
     * it. PackageManager data is tried first. If that throws, it falls back to reflected
     * VERSION_NAME and VERSION_CODE fields, using "" and -1 when they cannot be read.
     */
    public Map getVersionInfo() {
        Map versionInfo = ((HeaderProvider) this.chunks).getHeader();
        if (versionInfo == null) {
            versionInfo = new HashMap(4);
        }
        // Refresh when any of the version keys is missing
        boolean needsUpdate = versionInfo.isEmpty()
                || !(versionInfo.containsKey("app_version") || versionInfo.containsKey("version_name"))
                || !versionInfo.containsKey("version_code")
                || !versionInfo.containsKey("update_version_code");
        // A version name under either app_version or version_name is enough. For example,
        // {"app_version":"1.0","version_code":3,"update_version_code":3} is returned untouched,
        // while dropping update_version_code forces a refresh.
        if (needsUpdate) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA, needed so applicationInfo.metaData is
                // filled for the UPDATE_VERSION_CODE lookup below.
                PackageInfo packageInfo = ((Context) this.infos).getPackageManager().getPackageInfo(((Context) this.infos).getPackageName(), 128);
                versionInfo.put("version_name", packageInfo.versionName);
                versionInfo.put("version_code", Integer.valueOf(packageInfo.versionCode));
                // A value already in the map is kept; only version_name and version_code are
                // overwritten.
                if (versionInfo.get("update_version_code") == null) {
                    Object obj;
                    Bundle bundle = packageInfo.applicationInfo.metaData;
                    if (bundle != null) {
                        obj = bundle.get("UPDATE_VERSION_CODE");
                    } else {
                        obj = null;
                    }
                    // Without that meta-data key, update_version_code copies version_code; with
                    // versionCode 42 and no meta-data, both become 42.
                    if (obj == null) {
                        obj = versionInfo.get("version_code");
                    }
                    versionInfo.put("update_version_code", obj);
                }
                return versionInfo;
            } catch (Throwable th) {
                // The looked-up Field objects are cached in VersionReflector's static fields, so
                // getDeclaredField runs only until a field is found.
                Class configClass = VersionReflector.getBuildConfigClass((Context) this.infos);
                if (VersionReflector.versionNameField == null && configClass != null) {
                    try {
                        VersionReflector.versionNameField = configClass.getDeclaredField("VERSION_NAME");
                    } catch (NoSuchFieldException e2) {
                    }
                }
                Field versionNameFld = VersionReflector.versionNameField;
                // Stays empty when no field was found or reading it failed.
                String str = "";
                if (versionNameFld != null) {
                    try {
                        str = (String) versionNameFld.get(null);
                    } catch (Throwable th3) {
                        str = "";
                    }
                }
                versionInfo.put("version_name", str);
                Class codeConfigClass = VersionReflector.getBuildConfigClass((Context) this.infos);
                if (VersionReflector.versionCodeField == null && codeConfigClass != null) {
                    try {
                        VersionReflector.versionCodeField = codeConfigClass.getDeclaredField("VERSION_CODE");
                    } catch (NoSuchFieldException e3) {
                    }
                }
                Field versionCodeFld = VersionReflector.versionCodeField;
                // -1 marks a version code that could not be read.
                int i = -1;
                if (versionCodeFld != null) {
                    try {
                        i = ((Integer) versionCodeFld.get(null)).intValue();
                    } catch (Throwable th4) {
                        i = -1;
                    }
                }
                versionInfo.put("version_code", Integer.valueOf(i));
                // When update_version_code is already present, control falls through to the final
                // return, which gives the same map.
                if (versionInfo.get("update_version_code") == null) {
                    versionInfo.put("update_version_code", versionInfo.get("version_code"));
                    return versionInfo;
                }
            }
        }
        return versionInfo;
    }

    /**
     * Transform setup: infos is the pool used to wrap bitmaps, chunks transforms bitmap resources,
     * and headers transforms GIF drawables.
     */
    public DownloadStore(BitmapPool combiner, ResourceTransformer gifToCountUpdate, ResourceTransformer outputTransformer) {
        this.infos =   combiner;
        this.chunks = gifToCountUpdate;
        this.headers = outputTransformer;
    }

    /**
     * The only constructor that prepares the SparseArrays that the store methods below cast and
     * use.
     */
    public DownloadStore() {
        this.infos =  new SparseArray();
        this.chunks = new SparseArray();
        this.headers =   new SparseArray();
    }


    /**
     * Here chunks holds the source, infos holds the sink, and headers holds whatever
     * workDatabase.t() returns.
     */
    public DownloadStore(WorkDatabase workDatabase, ChunkSource chunkSource, ChunkSink chunkSink) {
        this.chunks   = chunkSource;
        this.infos =  chunkSink;
        this.headers =   workDatabase.t();
    }

    /**
     * Builds two animation lists index-aligned with the masks, one from each mask's b and one from
     * its c, and keeps the mask list in headers.
     */
    public DownloadStore(List<Mask> internalMasks) {
        this.headers = internalMasks;
        this.infos = new ArrayList(internalMasks.size());
        this.chunks = new ArrayList(internalMasks.size());
        for (int i = 0; i < internalMasks.size(); i++) {
            ((List) this.infos).add(((Mask) internalMasks.get(i)).b.createAnimation());
            ((List) this.chunks).add(((Mask) internalMasks.get(i)).c.createAnimation());
        }
    }

    /**
     * Chunk-added, progress and sync callbacks are ignored by this store.
     */
    @Override
    public void onChunkAdded(com.ss.android.socialbase.downloader.model.b_2 chunk) {
    }



    @Override
    public void onProgress(int id, int completedChunkBytes, int totalBytes, int chunkIndex) {
    }

    @Override
    public void syncChunks(int id, List list) {
    }

    /**
     * Only infos and chunks are emptied; header maps stay until removeHeaders or removeTask drops
     * them.
     */
    @Override
    public synchronized void clear2() {
        ((SparseArray) this.infos).clear();
        ((SparseArray) this.chunks).clear();
    }

    /**
     * The store lives only in memory, so it reports never being closed.
     */
    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }



    /**
     * 存储或更新，已经存在（或传入 null）时返回 true
     */
    @Override
    public synchronized boolean insert(DownloadInfo downloadInfo) {
        // Returns false only for a new id. The entry keyed by x() is replaced in either case, so a
        // second insert with the same id overwrites the first.
        boolean z = true;
        if (downloadInfo == null) {
            return true;
        }
        if (((SparseArray) this.infos).get(downloadInfo.x()) == null) {
            z = false;
        }
        ((SparseArray) this.infos).put(downloadInfo.x(), downloadInfo);
        return z;
    }

    @Override
    public DownloadInfo resetForRetry(int id, long chunkIndex) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.k0(chunkIndex, false);
            downloadInfo.q0(-1);
            downloadInfo.g0 = false;
        }
        return downloadInfo;
    }

    @Override
    public synchronized boolean putHeaders(int id, Map chunkMap) {
        ((SparseArray) this.headers).put(id, chunkMap);
        return false;
    }

    @Override
    public synchronized List<DownloadInfo> findAllByName(String str) {
        List<DownloadInfo> arrayList = new ArrayList();
        try {
            int size = ((SparseArray) this.infos).size();
            for (int i = 0; i < size; i++) {
                DownloadInfo downloadInfo = (DownloadInfo) ((SparseArray) this.infos).valueAt(i);
                if (str != null && str.equals(downloadInfo.d)) {
                    arrayList.add(downloadInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    public synchronized DownloadInfo getInfo(int i) {
        DownloadInfo downloadInfo;
        try {
            downloadInfo = (DownloadInfo) ((SparseArray) this.infos).get(i);
        } catch (Exception e) {
            e.printStackTrace();
            downloadInfo = null;
        }
        return downloadInfo;
    }

    @Override
    public synchronized List getHeadersList(int i) {
        List list;
        Map map = (Map) ((SparseArray) this.headers).get(i);
        if (map == null || map.isEmpty()) {
            list = null;
        } else {
            list = new ArrayList(map.values());
        }
        return list;
    }

    @Override
    public DownloadInfo markFailed(int id) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.q0(5);
            downloadInfo.g0 = false;
        }
        return downloadInfo;
    }

    @Override
    public synchronized List<DownloadInfo> findByUrl(String str) {
        List<DownloadInfo> list = null;
        if (!TextUtils.isEmpty(str)) {
            if (((SparseArray) this.infos).size() != 0) {
                list = new ArrayList();

                for (int i = 0; i < ((SparseArray) this.infos).size(); i++) {
                    int keyAt = ((SparseArray) this.infos).keyAt(i);
                    DownloadInfo downloadInfo = (DownloadInfo) ((SparseArray) this.infos).get(keyAt);
                    if (!(downloadInfo == null || TextUtils.isEmpty(downloadInfo.u) || !downloadInfo.u.equals(str))) {
                        // keyAt is reused here as a flag: 1 keeps the entry and 0 skips it.
                        keyAt = downloadInfo.E();
                        if (keyAt == -1 || keyAt == -7) {
                            keyAt = 1;
                        } else {
                            keyAt = 0;
                        }
                        if (keyAt != 0) {
                            list.add(downloadInfo);
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public synchronized List<DownloadInfo> findPendingByUrl(String str) {
        List<DownloadInfo> list = null;
        if (!TextUtils.isEmpty(str)) {
            if (((SparseArray) this.infos).size() != 0) {
                list = new ArrayList();

                for (int i = 0; i < ((SparseArray) this.infos).size(); i++) {
                    int keyAt = ((SparseArray) this.infos).keyAt(i);
                    DownloadInfo downloadInfo = (DownloadInfo) ((SparseArray) this.infos).get(keyAt);
                    if (!(downloadInfo == null || TextUtils.isEmpty(downloadInfo.u) || !downloadInfo.u.equals(str) || downloadInfo.E() != -3)) {
                        list.add(downloadInfo);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public synchronized DownloadInfo setPriority(int id,int priority) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null)
            downloadInfo.Y = priority;
        return downloadInfo;
    }

    @Override
    public DownloadInfo markPending(int id) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.q0(1);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo updateFileInfo(int id,long length,String str, String str2) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.e0 = length;
            downloadInfo.E = str;
            if (TextUtils.isEmpty(downloadInfo.b) && !TextUtils.isEmpty(str2)) {
                downloadInfo.b = str2;
            }
            downloadInfo.q0(3);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo markFinishing(int id,long chunkIndex) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.k0(chunkIndex, false);
            if (downloadInfo.E() != -3 && downloadInfo.E() != -2) {
                int status = downloadInfo.E();
                if (status != -1 && status != -7 && downloadInfo.E() != -4) {
                    downloadInfo.q0(4);
                }
            }
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo markPaused(int id) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.q0(2);
        }
        return downloadInfo;
    }


    @Override
    public void insertInfo(DownloadInfo downloadInfo) {
        insert(downloadInfo);
    }

    @Override
    public boolean removeTask(int id) {
        removeInfo(id);
        removeChunks(id);
        removeHeaders(id);
        return true;
    }

    @Override
    public DownloadInfo markSuspended(int id, long chunkIndex) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.k0(chunkIndex, false);
            downloadInfo.q0(-3);
            downloadInfo.g0 = false;
            downloadInfo.h0 = false;
        }
        return downloadInfo;
    }

    @Override
    public synchronized List<com.ss.android.socialbase.downloader.model.b_2> getChunks(int i) {
        return (List) ((SparseArray) this.chunks).get(i);
    }


    @Override
    public synchronized Map getHeaders(int id) {
        return (Map) ((SparseArray) this.headers).get(id);
    }


    @Override
    public synchronized boolean removeInfo(int id) {
        ((SparseArray) this.infos).remove(id);
        return true;
    }

    @Override
    public synchronized void removeHeaders(int id) {
        ((SparseArray) this.headers).remove(id);
    }

    @Override
    public synchronized void removeChunks(int id) {
        ((SparseArray) this.chunks).remove(id);
    }

    @Override
    public synchronized void putChunks(int id, List<com.ss.android.socialbase.downloader.model.b_2> list) {
        if (list != null) {
            removeChunks(id);
            for (com.ss.android.socialbase.downloader.model.b_2 chunk : list) {
                if (chunk != null) {
                    addChunk(chunk);
                    if (chunk.j()) {
                        for (com.ss.android.socialbase.downloader.model.b_2 addChunk : chunk.i) {
                            addChunk(addChunk);
                        }
                    }
                }
            }
        }
    }

    @Override
    public synchronized void addChunk(com.ss.android.socialbase.downloader.model.b_2 chunk) {
        // The list is created on first use, under the store's lock like every other change.
        int id = chunk.a;
        List list = (List) ((SparseArray) this.chunks).get(id);
        if (list == null) {
            list = new ArrayList();
            ((SparseArray) this.chunks).put(id, list);
        }
        list.add(chunk);
    }

    @Override
    public synchronized void updateChunkProgress(int i, int i2, long j) {
        List chunks = getChunks(i);
        if (chunks != null) {
            Iterator it = chunks.iterator();
            while (it.hasNext()) {
                com.ss.android.socialbase.downloader.model.b_2 chunk = (com.ss.android.socialbase.downloader.model.b_2) it.next();
                if (chunk != null && chunk.f == i2) {
                    chunk.f(j);
                    return;
                }
            }
        }
    }

    @Override
    public synchronized void updateSubChunkProgress(int id, int i2, int i3, long j) {
        List<com.ss.android.socialbase.downloader.model.b_2> chunks = getChunks(id);
        if (chunks != null) {
            for (com.ss.android.socialbase.downloader.model.b_2 chunk : chunks) {
                if (chunk != null && chunk.f == i3 && !chunk.j()) {
                    List<com.ss.android.socialbase.downloader.model.b_2> list = chunk.i;
                    if (list != null) {
                        for (com.ss.android.socialbase.downloader.model.b_2 chunk2 : list) {
                            if (chunk2 != null && chunk2.f == i2) {
                                chunk2.f(j);
                                break;
                            }
                        }
                    }
                    return;
                }
            }
        }
    }


    @Override
    public synchronized List<DownloadInfo> findUnfinishedByUrl(String url) {
        List<DownloadInfo> list = null;
        if (!TextUtils.isEmpty(url)) {
            if (((SparseArray) this.infos).size() != 0) {
                list = new ArrayList();

                for (int i = 0; i < ((SparseArray) this.infos).size(); i++) {
                    int keyAt = ((SparseArray) this.infos).keyAt(i);
                    DownloadInfo downloadInfo = (DownloadInfo) ((SparseArray) this.infos).get(keyAt);
                    if (!(downloadInfo == null || TextUtils.isEmpty(downloadInfo.u) || !downloadInfo.u.equals(url))) {
                        keyAt = downloadInfo.E();
                        if (keyAt == -1 || keyAt == -2 || keyAt == -7 || keyAt == -4 || keyAt == -5) {
                            keyAt = 1;
                        } else {
                            keyAt = 0;
                        }
                        if (keyAt != 0) {
                            list.add(downloadInfo);
                        }
                    }
                }
            }
        }
        return list;
    }


    @Override
    public DownloadInfo markCanceled(int id) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.q0(-7);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo markStopped(int id,long j) {
        DownloadInfo downloadInfo = getInfo(id);
        if (downloadInfo != null) {
            downloadInfo.k0(j, false);
            downloadInfo.q0(-2);
        }
        return downloadInfo;
    }

    @Override
    public synchronized List<DownloadInfo> getAll() {
        if (((SparseArray) this.infos).size() == 0) {
            return null;
        }
        List<DownloadInfo> arrayList = new ArrayList(((SparseArray) this.infos).size());

        for (int i = 0; i < ((SparseArray) this.infos).size(); i++) {
            DownloadInfo downloadInfo = (DownloadInfo) ((SparseArray) this.infos).valueAt(i);
            if (downloadInfo != null) {
                arrayList.add(downloadInfo);
            }
        }
        return arrayList;


    }

    @Override
    public ResourceHandle transform(ResourceHandle drawableResource, TransformOptions options) {
        Drawable drawable = (Drawable) drawableResource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTransformer) this.chunks).transform(BitmapFactoryUtil.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) this.infos), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTransformer) this.headers).transform(drawableResource, options);
        }
        return null;
    }

}
