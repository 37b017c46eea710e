/*
 * Checks how AssociationUriBuilder builds the local-association URI from an optional wallet base,
 * a port and a key, with Robolectric supplying a working android.net.Uri.
 */
package app.association.localws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssociationUriBuilderTest {
    @Test
    public void buildsTheLocalAssociationUri() {
        // With no base the solana-wallet scheme is used, and the key and port become query
        // parameters.
        assertEquals("solana-wallet:/v1/associate/local?association=KEY&port=4000",
                AssociationUriBuilder.buildLocalAssociationUri(null, 4000, "KEY").toString());
        // An https base keeps its path but loses its query and fragment.
        assertEquals("https://wallet.example/base/v1/associate/local?association=KEY&port=4000",
                AssociationUriBuilder.buildLocalAssociationUri(
                        Uri.parse("https://wallet.example/base?x=1#frag"), 4000, "KEY").toString());
        // A plain http base is refused.
        assertThrows(IllegalArgumentException.class, () -> AssociationUriBuilder.buildLocalAssociationUri(
                Uri.parse("http://wallet.example/base"), 4000, "KEY"));
    }
}
