package com.brirovio.sina.libcommon.utils.gift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.info.BigGift;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.Zip;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class GiftMananger$4 implements GifUtil.IDownLoad {
    ZhiboGift gift;
    GiftMananger.IGetBigGift listener;
    @Override
    public void onSuc(final String fileName) {
        try {
            final String dir = GifUtil.getGiftDir(gift.getGurlMD5());
            File md5file = new File(dir);
            if (!md5file.exists()) {
                md5file.mkdir();
            }
            final String infoPath = dir + "/Info.json";
            final File infoFile = new File(infoPath);
            // Handler(Callback) binds to the looper of the thread running onSuc, so parsing and
            // listener calls run there, not on the unzip thread. Message 1 means Info.json is
            // ready; message 2 means the unzip failed.
            final Handler handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                        {
                            try {
                                    File infoFile = (File) msg.obj;
                                    // If Info.json is absent or not valid JSON, the listener is
                                    // not called.
                                    if (infoFile != null && infoFile.exists()) {
                                        String infoStr = GiftMananger.readFile(infoFile);
                                        JSONObject json = new JSONObject(infoStr);
                                        BigGift biggift = GiftMananger.parseBigGift(json, gift.getGift_property());
                                        gift.setBigGift(biggift);
                                        if (listener != null) {
                                            // parseBigGift always returns an object, so this
                                            // reports true whenever parsing got this far.
                                            listener.onResult(biggift != null, "");
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                        }
                            break;
                        case 2:
                            if (listener != null) {
                                listener.onResult(false, "unzip failed");
                                }
                            break;
                    }
                    return false;
                }
            });
            // An existing Info.json means the package was unpacked before, so the unzip is skipped
            // and parsing goes straight to the handler.
            if (!infoFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The package is unzipped into dir + "tmp" and moved over dir only on
                            // success, so a failed unzip does not touch the gift directory.
                            String tmpdir = dir + "tmp";
                            File file = new File(tmpdir);
                            if (file.exists()) {
                                FileUtils.deleteDirectory(tmpdir);
                            } else {
                                file.mkdir();
                            }
                            String unzippath = Zip.unzip(Settings.giftCacheDir + "/" + fileName, tmpdir);
                            if (!TextUtils.isEmpty(unzippath)) {
                                file = new File(dir);
                                if (file.exists()) {
                                    // The old directory is deleted first, so the move replaces it
                                    // rather than merging into it.
                                    FileUtils.deleteDirectory(dir);
                                }
                                FileUtils.moveDirectory(new File(tmpdir), new File(dir));
                                File infoFile = new File(infoPath);
                                Message msg = handler.obtainMessage(1);
                                msg.obj = infoFile;
                                handler.sendMessage(msg);
                            } else {
                                throw new Exception("unzip file");
                            }
                        } catch (Exception e) {
                            Message msg = handler.obtainMessage(2);
                            //解压失败，删除包
                            File file = new File(Settings.giftCacheDir + "/" + fileName);
                            FileUtils.deleteFile(file);
                            file = new File(Settings.giftCacheDir + "/" + fileName + ".tmp");
                            FileUtils.deleteFile(file);
                            handler.sendMessage(msg);
                            e.printStackTrace();
                        }

                    }
                }).start();
            } else {
                Message msg = handler.obtainMessage(1);
                msg.obj = infoFile;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (listener != null)
                listener.onResult(false, e.toString());
            UtilLog.log("biggift", e.toString());
        }
    }

    @Override
    public void onFailed() {
        if (listener != null)
            listener.onResult(false, "download failed");
    }
}
