/*
 * Skips a leading ID3v2 tag in an audio stream. It reads a three-byte marker, and on a match reads
 * the version, flags and a four-byte synchsafe size, then discards that many bytes in chunks of up
 * to 4096.
 */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.io.InputStream;

public class ID3Header {
   private byte[] Header = new byte[3];
   private byte[] VersionMajor = new byte[1];
   private byte[] VersionRevision = new byte[1];
   private byte[] Flags = new byte[1];
   private byte[] Size = new byte[4];

   public boolean skipID3(InputStream is) {
      try {
         // The first three bytes are consumed even when they are not "ID3", so a false return
         // leaves the stream past them.
         is.read(this.Header);
         String headerString = new String(this.Header);
         if(headerString.equals("ID3")) {
            is.read(this.VersionMajor);
            is.read(this.VersionRevision);
            is.read(this.Flags);
            is.read(this.Size);
            int remaining = this.getID3DataSize(this.Size);
            // With a size of 0 the buffer is empty and the loop is skipped.
            byte[] data = new byte[Math.min(remaining, 4096)];
            while(remaining > 0) {
               int count = is.read(data, 0, Math.min(remaining, data.length));
               // If the stream ends before the tag does, skipping stops but the method still
               // returns true.
               if(count < 0) {
                  break;
               }
               remaining -= count;
            }
            // The fields are nulled after a skip, so an instance handles one successful skip.
            this.Header = null;
            this.VersionMajor = null;
            this.VersionRevision = null;
            this.Flags = null;
            this.Size = null;
            return true;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return false;
   }

   // The ID3 size is a synchsafe integer: 7 significant bits per byte.
   private int getID3DataSize(byte[] bytearray) {
      int size = 0;

      for(int i = 0; i < bytearray.length; ++i) {
         // Example: the bytes 0x00 0x00 0x02 0x01 give (2<<7)|1 = 257, and the mask also drops the
         // sign extension of each byte.
         int sevenBits = 127 & bytearray[i];
         size <<= 7;
         size |= sevenBits;
      }

      return size;
   }
}
