/*
 * Prints a walkthrough of the library pieces: registry lookups and their failure messages,
 * ByteArray hex, restoring saved state from a null Parcelable, and a main-thread callback. It then
 * shows a file-backed SessionStore that is read as a flow, stepped with a transform and closed,
 * before its file is moved and printed with ValueMapper.
 */
package example;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.os.Parcel;
import app.parcel.SavedStateCreator;
import app.rpc.CallbackHolder;
import app.rpc.MainThreadTask;
import crypto.*;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import kotlin.jvm.internal.Ref;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import runtime.*;

// README example, not a test: mvn -B -q test -Dtest=LibraryExample
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    static void print(String what, Object value) { System.out.println(what + ": " + value); }

    @Test public void run() throws Exception {
        Registry.keyTemplates.put("AES", new KeyTemplate());
        print("template AES found", KeyTemplateRegistry.getKeyTemplate("AES") != null);
        // X is never registered, so this prints the lookup's failure message, and the KMS lookup
        // below likewise prints its own.
        try { KeyTemplateRegistry.getKeyTemplate("X"); } catch (Exception e) { print("template X", e.getMessage()); }
        try { KmsClientRegistry.getKmsClient("ANDROID-KEYSTORE://k"); } catch (Exception e) { print("kms", e.getMessage()); }
        print("key", new ByteArray(new byte[] {0, -1}));
        Parcel parcel = Parcel.obtain();
        // Kind 1 restores a null super state to an object wrapping EMPTY_STATE.
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        print("restored", new SavedStateCreator(1).createFromParcel(parcel, null).getClass().getName());
        new MainThreadTask(4, new CallbackHolder(v -> print("holder got", v)), "hello").run();

        File file = new File(dir.getRoot(), "prefs"), moved = new File(dir.getRoot(), "prefs.bak");
        // Bytes on disk are read as UTF-8 text, and text is written back as UTF-8.
        SessionStore store = new SessionStore(new StorageSource(file, "none",
                b -> new String((byte[]) b, UTF_8), v -> ((String) v).getBytes(UTF_8)));
        Ref.ObjectRef first = new Ref.ObjectRef();
        // Collection may end with AbortFlowException, and the value read is left in first.element.
        try { store.asFlow().collect(new LambdaCollector(2, first), null); } catch (AbortFlowException end) { }
        print("store value", first.element);
        // The transform appends ! to the stored value, and step returns the result.
        Object value = store.step(new SuspendTransform(null) {
            public Object invoke(Object v, Object c) { return v + "!"; }
            public Object invokeSuspend(Object result) { return result; }
        }, null);
        print("store step", value);
        SessionStore.close(store, null);
        // The second move finds no source and returns false.
        print("moveFile", CompatHelper.moveFile(file, moved) + ", again " + CompatHelper.moveFile(file, moved));
        print("moved file holds", Files.readString(moved.toPath()));
        // ValueMapper(2) renders an entry as an indented key = value line, with byte arrays shown
        // as a list.
        print("line", new ValueMapper(2).invoke(Map.entry(new PreferenceKey("prefs"), value)));
        print("line", new ValueMapper(2).invoke(Map.entry(new PreferenceKey("key"), new byte[] {1, -2})));
    }
}
