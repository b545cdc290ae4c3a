/*
 * Extracts every entry of a zip file into a target directory, streaming each file entry through a
 * 1 KB buffer. Each entry name passes through resolveEntry, which rejects any path that resolves
 * outside the target directory. The method returns the name of the last entry read.
 */
package com.brirovio.sina.libcommon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {

    public static String unzip(String sourceFilePath, String zipTargetDir) throws Exception {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(sourceFilePath));
        ZipEntry zipEntry;
        String szName = "";
        try {
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();
            // Directory entry names end with a separator, and it is stripped before the folder is
            // created.
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveEntry(zipTargetDir, szName);
                folder.mkdirs();
            } else {
                File file = resolveEntry(zipTargetDir, szName);
                // createNewFile makes no parent folders, so a file can only be written under
                // folders already present or created from earlier directory entries.
                file.createNewFile();
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                try {
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = inZip.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                    out.close();
                }
            }
        }
        } finally {
            inZip.close();
        }
        // Returns an empty string when the archive holds no entries.
        return szName;
    }

    /**
     * Compares canonical paths so that ".." segments and links are resolved before the check: with
     * base /d/x, the entry "../y" resolves to /d/y and throws. The prefix ends with a separator,
     * so a sibling such as /d/xy is not accepted as lying inside /d/x.
     */
    private static File resolveEntry(String zipTargetDir, String entryName) throws IOException {
        String basePath = new File(zipTargetDir + File.separator).getCanonicalPath();
        File target = new File(zipTargetDir + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

}
