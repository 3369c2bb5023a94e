/*
 * Single action class that runs one of five callbacks, chosen by the type byte, each given the
 * stored reader flag and target object. Types 0, 1 and 3, and any value outside 0 to 3, forward to
 * helper functions with the target cast to the type each helper takes. Type 2 builds a diagnostic
 * message for a timed-out connection pool request. The second constructor always sets type 2 for
 * that case.
 */
package unnamed;

import android.database.SQLException;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.material.pullrefresh.PullRefreshState;

import androidx.navigation.NavController;
import rbak.dtv.foundation.android.core.AppKt;

public final class PoolTimeoutAction implements NodeFactory {
    /**
     * Selects the branch in invoke; the target must be of the class that branch casts it to, or a
     * ClassCastException is thrown.
     */
    public final byte type;
    public final Object target;
    public final boolean reader;

    public PoolTimeoutAction(boolean reader, Object target, byte type) {
        this.type = type;
        this.reader = reader;
        this.target = target;
    }

    public PoolTimeoutAction(ConnectionPools connectionPools, boolean reader) {
        this.type = 2;
        this.target = connectionPools;
        this.reader = reader;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        Object target = this.target;
        boolean reader = this.reader;

        switch (type) {
            case 0:
                return AppKt.d0(reader, (NavController) target);

            case 1:
                return BasicTextFieldKt.t(reader, (EventFlow) target);

            case 2:
                ConnectionPools connectionPools = (ConnectionPools) target;
                // The reader flag decides which kind of connection the message names.
                String connectionType = reader ? "reader" : "writer";
                StringBuilder builder = new StringBuilder();
                // The message gives the writer pool's state first and then the reader pool's
                // state, each written into the same builder by its own pool.
                builder.append("Timed out attempting to acquire a " + connectionType + " connection.");
                builder.append("\n\nWriter pool:\n");
                connectionPools.writerPool.dumpState(builder);
                builder.append("Reader pool:");
                builder.append('\n');
                connectionPools.readerPool.dumpState(builder);
                String message = builder.toString();
                // SettingsReader.throwError is called with code 5 and the message; an SQLException
                // raised there is printed and invoke returns Unit.
                try {
                    SettingsReader.throwError(5, message);
                    throw null;
                } catch (SQLException exception) {
                    exception.printStackTrace();
                    return Unit.INSTANCE;
                }

            case 3:
                return CoreTextFieldKt.o(
                        reader,
                        (LegacyPlatformTextInputServiceAdapter) target
                );

            // Any type outside 0 to 3 takes this branch.
            default:
                return PullRefreshIndicatorKt.g(
                        reader,
                        (PullRefreshState) target
                );
        }
    }

}
