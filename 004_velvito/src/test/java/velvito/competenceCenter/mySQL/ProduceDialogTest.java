/*
 * Checks that ProduceDialog's private static produce method and both resolve methods are inverse
 * on several sample strings, each character encoding to three. It also checks that resolve gives
 * the same result on repeated calls for main's default arguments.
 */
package velvito.competenceCenter.mySQL;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** ProduceDialog encodes what DataBaseManager.resolve decodes (VelviTo's DB1/DB2 arguments). */
class ProduceDialogTest {

    @Test
    void resolveDecodesWhatProduceEncodes() throws Exception {
        // produce is private, so it is reached by reflection and invoked with a null receiver
        // because it is static.
        Method produce = ProduceDialog.class.getDeclaredMethod("produce", StringBuffer.class);
        produce.setAccessible(true);
        // The samples include a space, a backslash and characters near the top of printable ASCII.
        for (String password : new String[] { "Secret7", "~}|{zyx", "a b\\c" }) {
            String encoded = (String) produce.invoke(null, new StringBuffer(password));
            assertEquals(3 * password.length(), encoded.length());
            assertEquals(password, DataBaseManager.resolve(new StringBuffer(encoded)), encoded);
            assertEquals(password, InteractiveSuper.resolve(new StringBuffer(encoded)), encoded);
        }
    }

    /** the user and password main's default DB1/DB2 give, the account the README creates */
    @Test
    void defaultCredentialsDecodeAlwaysTheSame() {
        // The loop runs twice to show that resolve keeps no state between calls.
        for (int i = 0; i < 2; i++) {
            assertEquals("o|\u00a2\u0089U", DataBaseManager.resolve(new StringBuffer("A71mt1\\h1HQ4J^O")));
            assertEquals("j\\r7x", DataBaseManager.resolve(new StringBuffer("u3BJ1<<bScAI?d1")));
        }
    }
}
