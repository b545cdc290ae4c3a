/*
 * Singleton service for authorization data, license download and caching, material list fetching,
 * and material downloads delegated to MaterialStorage. After an OK authorization reply,
 * AuthorizeCallback calls saveMaterialLists, applyFlowControlConfig, setRemoteConfigData and
 * applyItemConfig, then needsLicenseUpdate and possibly pullLicense. License state lives in three
 * files under the app files directory. URL_FILE holds the encrypted URL of a download in progress,
 * DOWNLOAD_FILE holds the downloaded bytes, and LICENSE_FILE holds the encrypted URL of the last
 * completed download. The file methods dereference context, so it must be set before they run.
 */
package com.sensetime.sensearsourcemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.sensearsourcemanager.constants.ApiKeys;
import com.sensetime.sensearsourcemanager.network.HttpClient;
import com.sensetime.sensearsourcemanager.utils.CipherUtils;
import com.sensetime.sensearsourcemanager.utils.FileUtils;
import com.sensetime.sensearsourcemanager.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SenseAr素材服务
 * 鉴权、获取素材信息、提供素材下载功能
 */
public class SenseArMaterialService {

    /**
     * Codes delivered through OnAuthorizedListener.onError by AuthorizeCallback and
     * PullLicenseTask.
     */
    public enum AuthorizeErrorCode {
        AUTHORIZE_ERROR_KEY_NOT_MATCHED(1), //网络请求Key和Id不匹配
        AUTHORIZE_ERROR_INVALID_ARGUMENT(2), //参数不正确
        AUTHORIZE_ERROR_NETWORK_NOT_AVAILABLE(3), //网络不可达
        AUTHORIZE_ERROR_UNKNOWN(4); //未知错误


        AuthorizeErrorCode(int id) {
        }
    }

    public interface OnAuthorizedListener {
        void onSuccess();

        void onError(AuthorizeErrorCode errorCode, String msg);
    }

    private static SenseArMaterialService instance;
    /**
     * Static and defaulting to DomesticServer; getServerType returns it.
     */
    private static SenseArServerType serverType = SenseArServerType.DomesticServer;
    private Context context;
    /**
     * Package-private so AuthorizeCallback can read and set it; it stays false until the first
     * successful authorization in this process.
     */
    boolean authorized = false;
    private SharedPreferences preferences = null;

    private boolean globalFlowControl = false; //广告流控全局开关
    /**
     * Flow-control values per key, taken from the FLOW_ITEMS object. Entries accumulate across
     * replies: a repeated key overwrites its value, and keys missing from a later reply keep their
     * old values.
     */
    private HashMap<String, Integer> flowControlMap = new HashMap<String, Integer>();

    // 授权或鉴权接口返回后处理素材列表
    final void saveMaterialLists(JSONObject data) {
        // 解析出素材列表数据
        String strLists = data.optString(ApiKeys.LISTS_CONTAINER, null);
        // No list container means nothing to store, and the method returns quietly.
        if (strLists == null) {
            return;
        }
        try {

            // The container is a JSON string whose LISTS_KEY value is itself a JSON string, so two
            // parses are needed to reach the array.
            strLists = new JSONObject(strLists).optString(ApiKeys.LISTS_KEY, null);
            if (strLists == null) {
                return;
            }
            JSONArray lists = new JSONArray(strLists);
            // With preferences present, the whole array replaces the previous "lists" entry, and
            // commit writes it synchronously.
            if (this.preferences != null) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putString("lists",lists.toString());
                editor.commit();
            } else {
                for (int i = 0; i < lists.length(); i++) {
                    JSONObject materialGroupJson = lists.getJSONObject(i);
                    if (materialGroupJson == null) continue;
                    // material group id
                    String groupId = materialGroupJson.optString(ApiKeys.GROUP_NAME, null);

                    // order
                    int order = materialGroupJson.optInt(ApiKeys.SORT_ORDER, 0);
                }
            }
        } catch (JSONException jsonError) {
            // Parse errors are logged and swallowed so the later setup steps in AuthorizeCallback
            // still run.
            Logger.error("SenseArMaterialService", "saveMaterialLists parse error: " + jsonError.getMessage());
        }
    }

    final void applyFlowControlConfig(JSONObject data) {
        try {
            JSONObject flowControlObject = data.optJSONObject(ApiKeys.FLOW_CONTROL); //总的流控配置
            if (flowControlObject != null) {
                // The global switch defaults to on (1) when absent; any other value, such as 0 or
                // 2, turns it off.
                this.globalFlowControl = (1 == flowControlObject.optInt(ApiKeys.FLOW_GLOBAL_SWITCH,1) ? true : false);
                String strFlow = flowControlObject.optString(ApiKeys.FLOW_ITEMS, null);
                if (strFlow != null) {
                    JSONObject flow = new JSONObject(strFlow);
                    for (Iterator<String> it = flow.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // A value that can't be read as an int defaults to 1.
                        int value = flow.optInt(key,1);
                        if (key != null) {
                            flowControlMap.put(key,value);
                        }
                    }
                }
                Logger.info("SenseArMaterialService", "setFlowControlConfig global=" + this.globalFlowControl + ";ad_control=" + strFlow);
                for (String key : flowControlMap.keySet()) {
                    Logger.info("SenseArMaterialService","key= "+ key + " and value= " + flowControlMap.get(key));
                }
                // The raw flow-control object, not the merged map, is saved under
                // "ad_flow_control".
                if (this.preferences != null) {
                    SharedPreferences.Editor editor = this.preferences.edit();
                    editor.putString("ad_flow_control",flowControlObject.toString());
                    editor.commit();
                }
            } else {
                Logger.error("SenseArMaterialService","remoteFlowConfigJson is null");
            }
        } catch (JSONException e) {
            Logger.error("SenseArMaterialService", "applyFlowControlConfig parse error: " + e.getMessage());
        }
    }

    /**
     * 下载License，存储到本地
     */
    final boolean pullLicense(String url) {
        // Locks on the service so that callers such as AuthorizeCallback and PullLicenseTask don't
        // interleave writes to the same license files.
        synchronized (this) {
            try {
                String rootPath = context.getFilesDir().getAbsolutePath() + File.separator;

                String licUrlCachePath = rootPath + ApiKeys.URL_FILE;

                File licUrlFile = new File(licUrlCachePath);
                // URL_FILE is recreated with the encrypted URL before the download and deleted
                // only after the copy completes. If it still exists afterwards, a download did not
                // finish, and readStoredLicense reads that URL back.
                licUrlFile.delete();

                licUrlFile.createNewFile();

                final FileWriter fileWriter1 = new FileWriter(licUrlFile);
                String encodeLicUrlStr = CipherUtils.encrypt(url, HttpClient.CIPHER_KEY);
                fileWriter1.write(encodeLicUrlStr);
                fileWriter1.close();

                URL urlToDownload = new URL(url);
                InputStream in = urlToDownload.openConnection().getInputStream();

                // FileOutputStream truncates, so each download fully replaces the earlier
                // DOWNLOAD_FILE contents.
                FileOutputStream out = new FileOutputStream(context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.DOWNLOAD_FILE);
                FileUtils.copy(in, out);
                in.close();
                out.close();
                licUrlFile.delete();
                // LICENSE_FILE receives the encrypted URL, not the license bytes; readLicense
                // decrypts it so that needsLicenseUpdate can compare it with the server's URL.
                File licFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.LICENSE_FILE);
                final FileWriter fileWriter = new FileWriter(licFile);
                String encodeStr = CipherUtils.encrypt(url, HttpClient.CIPHER_KEY);
                fileWriter.write(encodeStr);
                fileWriter.close();
                return true;
            } catch (Exception e) {
            }
            // Any failure, such as a malformed URL, I/O or the cipher, yields false, and whatever
            // files were already written are left in place.
            return false;
        }
    }

    final void setRemoteConfigData(JSONObject data) {
        JSONObject remoteConfigObj = data.optJSONObject(ApiKeys.REMOTE_CONFIG);
        // Without a remote config object nothing is logged or read.
        if (remoteConfigObj == null) {
            return;
        }
        // isNull is true both for an absent key and for JSON null, so either case logs this error.
        if (remoteConfigObj.isNull(ApiKeys.LOG_SWITCH)) {
            Log.e("SenseArMaterialService","Remote feature for log is not valid");
        }
        int loggerOn = remoteConfigObj.optInt(ApiKeys.LOG_SWITCH, 0);

        Logger.info("SenseArMaterialService", "Set remoteConfigData: " + remoteConfigObj.toString());
    }

    final void applyItemConfig(JSONObject data) {
        JSONObject itemConfigObj = data.optJSONObject(ApiKeys.ITEM_CONFIG);
        if (itemConfigObj == null) {
            return;
        }
        for (Iterator<String> it = itemConfigObj.keys(); it.hasNext(); ) {
            String key = it.next();
            // Only entries whose value is a JSON object are read; other values are skipped.
            JSONObject configObj = itemConfigObj.optJSONObject(key);
            if (configObj != null) {
                int sticker_flag = configObj.optInt(ApiKeys.ITEM_FLAG, 0);
                int play_num = configObj.optInt(ApiKeys.ITEM_LIMIT, -1);

            }
        }
    }

    /**
     * Reads LICENSE_FILE and decrypts it to the last downloaded license URL. A missing file, empty
     * content or any read or decrypt error yields "".
     */
    final String readLicense() {
        File licFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.LICENSE_FILE);
        if (licFile.exists()) {
            try {
                InputStream stream = new FileInputStream(licFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String encodeStr = "";
                String line;
                // Lines are joined without separators, so multi-line ciphertext is read as a
                // single string.
                while ((line = reader.readLine()) != null) {
                    encodeStr += line;
                }
                String licenseStr = "";
                if (!TextUtils.isEmpty(encodeStr)) {
                    String decodeStr = CipherUtils.decrypt(encodeStr, HttpClient.CIPHER_KEY);
                    licenseStr = decodeStr;
                }
                return licenseStr;
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Same read-and-decrypt as readLicense but on URL_FILE, which holds the URL of a download that
     * did not complete.
     */
    final String readStoredLicense() {
        final String rootPath = context.getFilesDir().getAbsolutePath() + File.separator;
        File licFile = new File(rootPath + ApiKeys.URL_FILE);
        if (licFile.exists()) {
            try {
                InputStream stream = new FileInputStream(licFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String encodeStr = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    encodeStr += line;
                }
                String licenseUrl = "";
                if (!TextUtils.isEmpty(encodeStr)) {
                    String decodeStr = CipherUtils.decrypt(encodeStr, HttpClient.CIPHER_KEY);
                    licenseUrl = decodeStr;
                }
                return licenseUrl;
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Returns true when the server sends a license URL and either DOWNLOAD_FILE is missing or the
     * URL differs from the one stored in LICENSE_FILE. Example: with server URL U and
     * DOWNLOAD_FILE present, a stored U gives false and a stored "" gives true.
     */
    final boolean needsLicenseUpdate(JSONObject data) {
        String licUrl = data.optString(ApiKeys.LICENSE_URL);

        boolean needed = false;

        if (!TextUtils.isEmpty(licUrl)) {
            final File downloadedLic = new File(context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.DOWNLOAD_FILE);
            if (!downloadedLic.exists()) {
                needed = true;
            } else {
                try {
                    // readLicense catches its own errors and returns "", so an unreadable file
                    // makes any URL count as new.
                    String expectedLicUrl = readLicense();
                    needed = !licUrl.equals(expectedLicUrl);
                } catch (Exception e) {
                }
            }
        } else { // 服务器没有license下载地址，需要把本地授权文件删掉
            // With no URL from the server, LICENSE_FILE is emptied by deleting and recreating it,
            // so the next URL the server sends differs from the stored one. needed stays false,
            // which AuthorizeCallback treats as authorized.
            final File licFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.LICENSE_FILE);
            try {
                licFile.delete();
                licFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When no download is needed, a URL_FILE left over from an unfinished download is removed.
        if (!needed) {
            final String path = context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.URL_FILE;
            final File licUrlTmp = new File(path);
            licUrlTmp.delete();
        }

        return needed;
    }

    /**
     * MATERIAL_ID, MATERIAL_FILE_ID and MATERIALS are required and throw JSONException when
     * absent, as do ACTION_ID and ACTION_TIP on each trigger action. Other fields fall back to
     * null, to -1 for type, or to "" for adLink, which uses optString without a fallback.
     */
    final SenseArMaterial parseMaterial(JSONObject mJson) throws JSONException {
        SenseArMaterial material;

        String materialId = mJson.getString(ApiKeys.MATERIAL_ID);
        String thumbnail = mJson.optString(ApiKeys.THUMBNAIL_KEY, null);
        String materialFileId = mJson.getString(ApiKeys.MATERIAL_FILE_ID);
        String requestId = mJson.optString(ApiKeys.REQUEST_ID, null);

        String materials = mJson.getString(ApiKeys.MATERIALS);

        String adLink = mJson.optString(ApiKeys.AD_LINK);

        // 创建素材对象
        material = new SenseArMaterial();
        material.id = materialId;
        material.materialFileId = materialFileId;
        material.requestId = requestId;
        int typeValue = mJson.optInt(ApiKeys.TYPE, -1);
        material.type = typeValue;
        material.thumbnail = thumbnail;
        material.materials = materials;
        material.adLink = adLink;
        // 解析行为
        JSONArray actionsArray = mJson.optJSONArray(ApiKeys.TRIGGER_ACTIONS);
        int actionCount;
        // An absent or an empty action array both leave triggerActions null, so callers never see
        // a zero-length array.
        if (actionsArray != null && (actionCount = actionsArray.length()) > 0) {
            material.triggerActions = new SenseArMaterial.TriggerAction[actionCount];
            for (int i = 0; i < actionCount; i++) {
                material.triggerActions[i] = new SenseArMaterial.TriggerAction();
                material.triggerActions[i].actionId = actionsArray.getJSONObject(i).getInt(ApiKeys.ACTION_ID);
                material.triggerActions[i].actionTip = actionsArray.getJSONObject(i).getString(ApiKeys.ACTION_TIP);
            }
        } else {
            material.triggerActions = null;
        }
        material.name = mJson.optString(ApiKeys.NAME, null);
        material.adSlogan = mJson.optString(ApiKeys.AD_SLOGAN, null);
        material.ideaId = mJson.optString(ApiKeys.IDEA_ID, null);

        material.materialInstructions = mJson.optString(ApiKeys.INSTRUCTIONS, null);

        material.extend_info = mJson.optString(ApiKeys.EXTEND_INFO, null);
        String extend_info2Json = null;
        // isNull covers both an absent key and JSON null, so only a present non-null value goes on
        // to decoding.
        if (!mJson.isNull(ApiKeys.EXTEND_INFO2)) {
            extend_info2Json = mJson.optString(ApiKeys.EXTEND_INFO2);
        }
        if (extend_info2Json != null && extend_info2Json.length() > 0) {
            try {
                // EXTEND_INFO2 arrives Base64-encoded and is turned into a String with the
                // platform charset; a decode error leaves extend_info2 unassigned.
                material.extend_info2 = new String(android.util.Base64.decode(extend_info2Json.getBytes(), android.util.Base64.DEFAULT));
            } catch (Exception err) {
            }
        }
        return material;
    }

    /**
     * Returns the raw bytes of the last downloaded license, or null when DOWNLOAD_FILE does not
     * exist.
     */
    public byte[] readDownloadedBytes() {
        final File downloadedLic = new File(context.getFilesDir().getAbsolutePath() + File.separator + ApiKeys.DOWNLOAD_FILE);
        if (downloadedLic.exists()) {
            return FileUtils.readBytes(downloadedLic.getPath());
        }
        return null;
    }

    /**
     * 获取sensear素材服务
     */
    public static SenseArMaterialService getInstance() {
        // The whole check-and-create runs under the class lock, so the first call creates the only
        // instance and every call takes the lock.
        synchronized (SenseArMaterialService.class) {
            if (SenseArMaterialService.instance == null) {
                SenseArMaterialService.instance = new SenseArMaterialService();
            }
        }
        return SenseArMaterialService.instance;
    }

    /**
     * 获取当前服务器设置
     *
     * @return Server type.
     */
    public static SenseArServerType getServerType() {
        return serverType;
    }

    /**
     * 获取素材
     *
     * @param materialId            素材id
     * @param groupId               素材组id
     * @param type                  素材种类
     * @param materialListener 获取素材列表回调
     */
    public void fetchMaterials(String materialId, String groupId, SenseArMaterialType type, final FetchMaterialListener materialListener) {
        // A null or empty materialId is sent as "".
        HttpClient.getInstance().fetchMaterialList(TextUtils.isEmpty(materialId) ? "" : materialId,
                groupId, type, new HttpClient.ArrayCallback() {

                    @Override
                    public void onArrayResponse(JSONArray mArray, int errCode) {
                        if (mArray == null) {
                            Logger.warn("SenseArMaterialService", "No material list");
                            if (materialListener != null) {
                                materialListener.onError(errCode, "No Material List");
                            }
                            return;
                        }
                        List<SenseArMaterial> resultMaterials = new ArrayList<SenseArMaterial>();
                        SenseArMaterial material;
                        // Invalid entries are logged and skipped rather than failing the list,
                        // unlike FetchGroupsCallback, where one JSON error aborts the whole
                        // result.
                        for (int i = 0; i < mArray.length(); i++) {
                            try {
                                JSONObject mJson = mArray.getJSONObject(i);
                                material = parseMaterial(mJson);
                                // Each material is tagged with the groupId this request used.
                                material.groupId = groupId;
                                resultMaterials.add(material);
                            } catch (Exception mJsonE) {
                                mJsonE.printStackTrace();
                                Logger.warn("SenseArMaterialService", "Skip invalid material at index " + i);
                            }
                        }
                        // onSuccess fires even when every entry was skipped, in that case with an
                        // empty list.
                        if (materialListener != null)
                            materialListener.onSuccess(resultMaterials);
                    }
                });    }


    /**
     * 下载素材回调接口
     */
    public interface DownloadMaterialListener {

        /**
         * 回调素材下载进度
         *
         * @param material 素材数据类型
         * @param progress 下载进度
         * @param totalSize 素材总大小
         */
        void onProgress(SenseArMaterial material, float progress, int totalSize);

        /**
         * 回调开始下载
         *
         * @param material 素材数据类型
         */
        void onStart(SenseArMaterial material);

        /**
         * 回调下载错误
         *
         * @param material 素材数据类型
         * @param errorCode        错误码
         * @param msg              异常信息
         */
        void onError(SenseArMaterial material, int errorCode, String msg);

    }

    public interface CancelDownloadMaterialListener {

    }

    public interface DownloadErrorCode {

    }

    /**
     * 获取素材组的回调接口
     */
    public interface FetchGroupsListener {

        /**
         * 通过此方法获取素材组信息
         *
         * @param groups 素材组数组
         */
        void onSuccess(List<SenseArMaterialGroupId> groups);

        /**
         * 素材接口失败时的回调方法
         *
         * @param errorCode 错误码
         * @param msg       异常信息
         */
        void onError(int errorCode, String msg);

    }

    /**
     * 获取素材的回调接口
     */
    public interface FetchMaterialListener {

        /**
         * 通过此方法获取素材
         *
         * @param materials 素材数组
         */
        void onSuccess(List<SenseArMaterial> materials);

        /**
         * 素材接口失败时的回调方法
         *
         * @param errorCode 错误码
         * @param msg       异常信息
         */
        void onError(int errorCode, String msg);

    }

    //region Material download
    public void downloadMaterial(Context context, SenseArMaterial material, DownloadMaterialListener listener) {
        // The context only matters on the first MaterialStorage use, because getInstance ignores
        // it after that.
        MaterialStorage.getInstance(context).downloadMaterial(material, listener);
    }

    public String getMaterialPath(Context context, SenseArMaterial material) {
        // A null material or file id returns null without touching storage.
        if (material == null || material.materialFileId == null) {
            return null;
        }
        return MaterialStorage.getInstance(context).getFilePath(material.materialFileId);
    }

    public boolean isMaterialDownloaded(Context context, SenseArMaterial material) {
        // Without a file id there is nothing to look up, so the material counts as not downloaded.
        if (material == null || material.materialFileId == null) {
            return false;
        }
        return MaterialStorage.getInstance(context).isDownloaded(material.materialFileId);
    }
    //endregion
}
