/*
 * Turns .fenretra files back into their originals. readEncrypted loads the whole file, decrypt
 * removes the header key, crcMatches checks the result against the header, targetPath picks where
 * to write by mode, and write stores the bytes. decryptFileChecked chains these into a coded
 * DecryptResult without throwing. decryptFile writes whatever the CRC and throws on failure.
 * countExistingFiles reports how many plain targets already exist.
 */
package fenretra.vinit.com.eslockdecryptor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

/**
 * Decrypts .fenretra files: X.fenretra decrypts to X in the same folder. Bytes 0-3 hold the CRC32
 * of the original content, big-endian; byte i of the rest is original byte i XOR header byte
 * (i mod 4).
 */
public class DecryptUtils
{
  static final String EXTENSION = ".fenretra";
  static final int HEADER_LENGTH = 4;

  // Reads a whole encrypted file; one shorter than the header can't be decrypted
  static byte[] readEncrypted(String path) throws IOException
  {
    File file = new File(path);
    // The buffer is sized from the file length, and readFully throws EOFException if fewer bytes
    // arrive.
    byte[] bytes = new byte[(int)file.length()];
    DataInputStream in = new DataInputStream(new FileInputStream(file));
    try
    {
      in.readFully(bytes);
    }
    finally
    {
      in.close();
    }
    if (bytes.length < HEADER_LENGTH)
      throw new IOException("File is shorter than its " + HEADER_LENGTH + "-byte header");
    return bytes;
  }

  // The original content of an encrypted file's bytes
  static byte[] decrypt(byte[] encrypted)
  {
    // A 10-byte file gives 6 plain bytes, and plain byte 5 is encrypted[9] XOR encrypted[1].
    byte[] plain = new byte[encrypted.length - HEADER_LENGTH];
    for (int i = 0; i < plain.length; i++)
      plain[i] = (byte)(encrypted[HEADER_LENGTH + i] ^ encrypted[i % HEADER_LENGTH]);
    return plain;
  }

  static boolean crcMatches(byte[] encrypted, byte[] plain)
  {
    CRC32 crc = new CRC32();
    crc.update(plain);
    // getInt reads bytes 0-3 as a signed big-endian int. The mask turns it into the unsigned value
    // that CRC32.getValue returns, so a header of FF FF FF FF compares as 4294967295, not -1.
    return (ByteBuffer.wrap(encrypted).getInt() & 0xFFFFFFFFL) == crc.getValue();
  }

  // X for X.fenretra; with mode 1 and X taken, the first free "name (n).ext" beside it
  static String targetPath(String sourcePath, int mode)
  {
    // The path must end with .fenretra, because only the last nine characters are cut and they are
    // not checked.
    File target = new File(sourcePath.substring(0, sourcePath.length() - EXTENSION.length()));
    if ((mode != 1) || (!target.exists()))
      return target.getPath();
    String name = target.getName();
    int dot = name.lastIndexOf('.');
    // A name with no dot, or with only a leading one such as .profile, gets the number at the end,
    // as in ".profile (1)".
    if (dot <= 0)
      dot = name.length();
    // For photo.jpg, with photo.jpg and "photo (1).jpg" both taken, this returns "photo (2).jpg".
    for (int n = 1; ; n++)
    {
      File free = new File(target.getParentFile(), name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
      if (!free.exists())
        return free.getPath();
    }
  }

  static void write(String path, byte[] bytes) throws IOException
  {
    FileOutputStream out = new FileOutputStream(path);
    try
    {
      out.write(bytes);
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Mode 0 overwrites an existing target, 1 writes beside it, 2 skips the file. Code 0: written;
   * 1: the CRC does not match, nothing written; 2: skipped; 3: unreadable.
   */
  public static DecryptResult decryptFileChecked(String path, int mode)
  {
    String target = targetPath(path, mode);
    DecryptResult result = new DecryptResult(3, false, path, target, 0, mode);
    // Skip is decided before reading, so a skipped file is never opened.
    if ((mode == 2) && (new File(target).exists()))
      return result.setCode(2).setError("Target file already exists; skipped");
    try
    {
      byte[] encrypted = readEncrypted(path);
      // The header is stored in the result even when the CRC check then fails.
      result.setData(Arrays.copyOf(encrypted, HEADER_LENGTH));
      byte[] plain = decrypt(encrypted);
      if (!crcMatches(encrypted, plain))
        return result.setCode(1);
      write(target, plain);
      return result.setCode(0).setValid(true);
    }
    catch (IOException e)
    {
      // The result keeps code 3 from its construction and now carries the error message.
      return result.setError(e.getMessage());
    }
  }

  /**
   * Decrypts and writes the target whatever the CRC, with flags as the mode; returns code 1.
   */
  public static DecryptResult decryptFile(String path, int flags) throws IOException
  {
    String target = targetPath(path, flags);
    if ((flags == 2) && (new File(target).exists()))
      throw new IOException("Target file already exists: " + target);
    byte[] encrypted = readEncrypted(path);
    byte[] plain = decrypt(encrypted);
    write(target, plain);
    return new DecryptResult(1, crcMatches(encrypted, plain), path, target, 0, flags).setData(Arrays.copyOf(encrypted, HEADER_LENGTH));
  }

  // Counts the paths whose target already exists
  public static int countExistingFiles(List<String> files)
  {
    int count = 0;
    for (String path : files)
    {
      // Mode 0 tests the plain target name, without the renaming that mode 1 would apply.
      if (new File(targetPath(path, 0)).exists())
        count++;
    }
    return count;
  }
}
