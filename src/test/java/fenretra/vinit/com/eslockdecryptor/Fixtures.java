/*
 * Shared helpers for the Robolectric tests. They write inputs under the emulated external storage
 * and build encrypted content in the layout the app decrypts. They also make AsyncTask work
 * synchronous, so a test only idles the main looper to see results.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Test input: .fenretra files made by the README's format, on Robolectric's storage. */
class Fixtures {
  static File storage() {
    return Environment.getExternalStorageDirectory();
  }

  static File write(File file, byte[] bytes) throws Exception {
    // mkdirs lets callers name nested paths such as dir/sub/b.fenretra without creating the
    // folders first.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), bytes);
    return file;
  }

  /** The .fenretra form of the content; a wrong CRC when badCrc. */
  static byte[] encrypt(byte[] plain, boolean badCrc) {
    CRC32 crc = new CRC32();
    crc.update(plain);
    // The header is the big-endian CRC32 of the plain bytes. With badCrc it is one higher, and the
    // raised value is also the key. For example, a CRC of 0x01020304 gives the header bytes 01 02
    // 03 05.
    byte[] header = ByteBuffer.allocate(4).putInt((int) crc.getValue() + (badCrc ? 1 : 0)).array();
    byte[] out = new byte[plain.length + 4];
    System.arraycopy(header, 0, out, 0, 4);
    for (int i = 0; i < plain.length; i++)
      out[4 + i] = (byte) (plain[i] ^ header[i % 4]);
    return out;
  }

  /** AsyncTasks run on the calling thread; their results wait for idle(). */
  static void runTasksDirectly() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
