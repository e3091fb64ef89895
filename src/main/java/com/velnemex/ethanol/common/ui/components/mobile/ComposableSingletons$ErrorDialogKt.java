/*
 * Holds one composable lambda, built once when the class loads, that draws ErrorDialog with the
 * fixed text "Bonjour", a fresh Error and two no-op callbacks. Callers read it through the getter.
 * Each invocation unboxes the Integer argument and passes it to errorDialogContent, which decides
 * whether to skip or to draw.
 */
package com.velnemex.ethanol.common.ui.components.mobile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ErrorDialogKt {
    public static final ComposableSingletons$ErrorDialogKt INSTANCE = new ComposableSingletons$ErrorDialogKt();

    // Shared no-op callbacks, so the same instances are passed on every recomposition.
    private static final Function0 emptyAction1 = new Function0() {
        @Override
        public final Object invoke() {
            Unit unit;
            unit = Unit.INSTANCE;
            return unit;
        }
    };

    /**
     * A second no-op callback, kept as a separate instance from emptyAction1, fills the other
     * callback argument of ErrorDialog.
     */
    private static final Function0 emptyAction2 = new Function0() {
        @Override
        public final Object invoke() {
            Unit unit;
            unit = Unit.INSTANCE;
            return unit;
        }
    };

    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(-985533336, false, new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ComposableSingletons$ErrorDialogKt.errorDialogContent((Composer) obj, ((Number) obj2).intValue());
        }
    });

    private static Unit errorDialogContent(Composer composer, int i) {
        // Skip when nothing changed and the composer allows skipping.
        if (!((i & 11) != 2 || !composer.getSkipping())) {
            composer.skipToGroupEnd();
        } else {
            ErrorDialogKt.ErrorDialog("Bonjour", new Error(), emptyAction1, emptyAction2, composer, 3526, 0);
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda_1$common_userRelease() {
        return lambda_1;
    }
}
