/*
 * Serializes values to a tagged byte stream and back. write picks a tag from the value's runtime
 * type and recurses into lists, and read mirrors it by switching on the tag. Each result class is
 * written as its own tag followed by an ordinary list of its fields, so reading it reads that list
 * and casts each element by position. encodeMessage and decodeMessage wrap this around ByteBuffers
 * and turn stream errors into unchecked exceptions.
 */
package app.rpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bytes both ways for what the scenario channels carry: a tag byte, then the value. The result
 * classes (tags 128 to 133) go as a tagged list of their fields.
 */
public final class ScenarioMessageCodec {
   public static final ScenarioMessageCodec INSTANCE = new ScenarioMessageCodec();

   public ByteBuffer encodeMessage(Object message) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
         write(new DataOutputStream(bytes), message);
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
      // The buffer wraps a fresh copy of the written bytes, positioned at 0.
      return ByteBuffer.wrap(bytes.toByteArray());
   }

   public Object decodeMessage(ByteBuffer message) {
      if (message == null) {
         return null;
      }
      // Copies only the bytes between the buffer's position and limit and advances the position
      // past them, so the caller's buffer is consumed.
      byte[] bytes = new byte[message.remaining()];
      message.get(bytes);
      try {
         return read(new DataInputStream(new ByteArrayInputStream(bytes)));
      } catch (IOException e) {
         // A stream that ends early and one that starts with an unknown tag both end up here; an
         // empty buffer reads tag -1 and fails as unknown.
         throw new IllegalArgumentException("Message corrupted", e);
      }
   }

   private static void write(DataOutputStream out, Object value) throws IOException {
      if (value == null) {
         out.write(0);
      } else if (value instanceof Boolean) {
         // Booleans carry no payload: the tag itself, 1 or 2, is the value.
         out.write((Boolean) value ? 1 : 2);
      } else if (value instanceof Integer) {
         out.write(3);
         // DataOutputStream writes big-endian, so Integer 5 becomes the five bytes 3, 0, 0, 0, 5.
         out.writeInt((Integer) value);
      } else if (value instanceof Long) {
         out.write(4);
         out.writeLong((Long) value);
      } else if (value instanceof String) {
         out.write(7);
         // Strings and byte arrays share one layout, a 4-byte length and then the raw bytes; a
         // String's length counts UTF-8 bytes, not characters.
         writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
      } else if (value instanceof byte[]) {
         out.write(8);
         writeBytes(out, (byte[]) value);
      } else if (value instanceof List) {
         out.write(12);
         // The size goes first so that read knows how many items to pull; items may themselves be
         // lists or null.
         out.writeInt(((List) value).size());
         for (Object item : (List) value) {
            write(out, item);
         }
      } else if (value instanceof AuthorizationResultMessage) {
         AuthorizationResultMessage m = (AuthorizationResultMessage) value;
         writeFields(out, 128, m.authToken, m.publicKey, m.accountLabel, m.walletUriBase);
      } else if (value instanceof Capabilities) {
         Capabilities c = (Capabilities) value;
         writeFields(out, 129, c.supportsTransactions, c.supportsMessages, c.minContextSlot, c.maxContextSlot);
      } else if (value instanceof SignAndSendResult) {
         writeFields(out, 130, ((SignAndSendResult) value).signatures);
      } else if (value instanceof SignMessagesResult) {
         writeFields(out, 131, ((SignMessagesResult) value).signedMessages);
      } else if (value instanceof SignTransactionsResult) {
         writeFields(out, 132, ((SignTransactionsResult) value).signedTransactions);
      } else if (value instanceof SignedMessage) {
         SignedMessage s = (SignedMessage) value;
         writeFields(out, 133, s.message, s.addresses, s.signatures);
      } else {
         // This is not an IOException, so encodeMessage lets it through unwrapped.
         throw new IllegalArgumentException("Unsupported value: " + value);
      }
   }

   private static void writeFields(DataOutputStream out, int tag, Object... fields) throws IOException {
      out.write(tag);
      // The fields become a list, so an AuthorizationResultMessage is tag 128, tag 12, size 4,
      // then its four fields; a null field is just tag 0.
      write(out, Arrays.asList(fields));
   }

   private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
      out.writeInt(bytes.length);
      out.write(bytes);
   }

   private static byte[] readBytes(DataInputStream in) throws IOException {
      byte[] bytes = new byte[in.readInt()];
      in.readFully(bytes);
      return bytes;
   }

   private static Object read(DataInputStream in) throws IOException {
      int tag = in.read();
      switch (tag) {
         case 0:
            return null;
         case 1:
            return Boolean.TRUE;
         case 2:
            return Boolean.FALSE;
         case 3:
            return in.readInt();
         case 4:
            return in.readLong();
         case 7:
            return new String(readBytes(in), StandardCharsets.UTF_8);
         case 8:
            return readBytes(in);
         case 12: {
            int size = in.readInt();
            ArrayList list = new ArrayList(size);
            for (int i = 0; i < size; i++) {
               list.add(read(in));
            }
            return list;
         }
         case 128: {
            // Fields come back by position, in the order write passed them to writeFields, so both
            // sides must change together.
            List f = (List) read(in);
            AuthorizationResultMessage m = new AuthorizationResultMessage();
            m.authToken = (String) f.get(0);
            m.publicKey = (byte[]) f.get(1);
            m.accountLabel = (String) f.get(2);
            m.walletUriBase = (String) f.get(3);
            return m;
         }
         case 129: {
            List f = (List) read(in);
            Capabilities c = new Capabilities();
            c.supportsTransactions = (Boolean) f.get(0);
            c.supportsMessages = (Boolean) f.get(1);
            c.minContextSlot = (Long) f.get(2);
            c.maxContextSlot = (Long) f.get(3);
            return c;
         }
         case 130: {
            SignAndSendResult r = new SignAndSendResult();
            // Single-field results still travel as a one-element list, hence get(0).
            r.signatures = (List) ((List) read(in)).get(0);
            return r;
         }
         case 131: {
            SignMessagesResult r = new SignMessagesResult();
            r.signedMessages = (List) ((List) read(in)).get(0);
            return r;
         }
         case 132: {
            SignTransactionsResult r = new SignTransactionsResult();
            r.signedTransactions = (List) ((List) read(in)).get(0);
            return r;
         }
         case 133: {
            List f = (List) read(in);
            SignedMessage s = new SignedMessage();
            s.message = (byte[]) f.get(0);
            s.addresses = (List) f.get(1);
            s.signatures = (List) f.get(2);
            return s;
         }
         default:
            throw new IOException("Unknown tag " + tag);
      }
   }
}
