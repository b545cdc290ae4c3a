/*
 * Counts the raw audio bytes appended to an already-open stream, then patches the two size fields
 * of a 44-byte WAV header once writing ends. writeData calls must all come before fixHeader, which
 * closes the stream and reopens filePath for random access. The patched sizes treat bytesWritten
 * as the whole file length, including those 44 header bytes.
 */
package org.quaroro.surina;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavWriter
{
    String filePath;
    /**
     * Running byte total; only writeData adds to it.
     */
    int bytesWritten;
    DataOutputStream output;

    static final String logTag = WavWriter.class.getSimpleName();
    public void fixHeader(){

        try {
            output.close();
        } catch (IOException e) {
            Log.e(logTag,"close file failed: "+e.getMessage());
        }
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(filePath, "rw");
            f.seek(4); // to the ChunkSize
            ByteBuffer bb = ByteBuffer.allocate(4);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            // Example: bytesWritten 1044 gives a RIFF ChunkSize of 1036 and a data size of 1000.
            bb.putInt(bytesWritten - 8);
            f.write(bb.array());

            // Rewind so the second putInt refills the same four bytes instead of overflowing the
            // buffer.
            bb.rewind();
            bb.putInt(bytesWritten - 44);
            f.seek(40); // to the data chunk size
            f.write(bb.array());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    public boolean writeData(byte [] data,int length){
        // Returns false when no stream was set, or after nothing was opened.
        if(output == null){
            return false;
        }
        try {
            output.write(data,0,length);
            // Counted only after the write succeeds, so a failed write leaves the header sizes
            // unchanged.
            bytesWritten+=length;
        } catch (Exception e) {
            Log.e(logTag,"write to file failed: "+e.getMessage());
            return false;
        }
        return true;
    }

}
