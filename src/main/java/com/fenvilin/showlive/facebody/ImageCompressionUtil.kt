/*
 * Re-encodes an image file as JPEG, lowering the quality step by step until the output fits a size
 * limit, then writes the bytes to a new temporary file and returns that file.
 */
package com.fenvilin.showlive.facebody

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ImageCompressionUtil {

    private const val TAG = "ImageCompressionUtil"
    private const val MAX_SIZE_KB = 1000

    /**
     * 创建临时图片文件
     */
    private fun createTempImageFile(): File {
        val imageFileName = "compressed_image_" + System.currentTimeMillis()
        // The fixed directory is used only when the java.io.tmpdir property is unset;
        // createTempFile adds a unique part to the file name.
        val storageDir = File(System.getProperty("java.io.tmpdir") ?: "/data/local/tmp")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val image = File.createTempFile(
            imageFileName,
            ".jpg",
            storageDir
        )
        return image
    }

    /**
     * 压缩图片至要求大小（<100 KB）
     */
    fun compressImage(file: File): File {
        var bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

        var quality = 100
        // Integer division keeps the loop going while the output is at least 103424 bytes (101
        // KiB). Quality runs 100, 90 … 0, so there are at most 11 re-encodes, and the last one is
        // kept even if it is still larger.
        while (baos.toByteArray().size / 1024 > 100 && quality >= 0) {
            baos.reset() // 重设 ByteArrayOutputStream，所以之前存储的数据被丢弃
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            quality -= 10 // 降低质量
        }

        val compressedFile = createTempImageFile()

        val fos = FileOutputStream(compressedFile)
        fos.write(baos.toByteArray())
        fos.flush()
        fos.close()

        return compressedFile
    }
}
