/*
 * Holds twelve composable lambdas, each built once when the object is first used by handing a
 * block object to composableLambdaInstance with an integer key and false for tracking. Each result
 * is cast to Function2<Composer, Int, Unit>, the shape of a composable with no parameters. The
 * file-wide suppression silences the warnings those unchecked casts raise.
 */
@file:Suppress("UNCHECKED_CAST")

package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The fields are vars, so code in the same module can swap a lambda after initialization, and
 * later readers then get the new instance.
 */
object ComposableSingletons_UtilsComposablesKt {

  /**
   * Each field has its own key, and all twelve keys differ, so the runtime can tell the lambdas
   * apart.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985551870, false, ComposableSingletons_UtilsComposablesKt_1) as Function2<Composer, Int, Unit>

  /**
   * Field numbers don't follow block suffixes: lambda_2 wraps
   * ComposableSingletons_UtilsComposablesKt_5 and lambda_10 wraps
   * ComposableSingletons_UtilsComposablesKt_2, so check the pairing here before changing one.
   */
  internal var lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985555110, false, ComposableSingletons_UtilsComposablesKt_5) as Function2<Composer, Int, Unit>

  internal var lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985555811, false, ComposableSingletons_UtilsComposablesKt_6) as Function2<Composer, Int, Unit>

  internal var lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985559334, false, ComposableSingletons_UtilsComposablesKt_7) as Function2<Composer, Int, Unit>

  internal var lambda_5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985559523, false, ComposableSingletons_UtilsComposablesKt_8) as Function2<Composer, Int, Unit>

  internal var lambda_6: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985567217, false, ComposableSingletons_UtilsComposablesKt_9) as Function2<Composer, Int, Unit>

  internal var lambda_7: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985567150, false, ComposableSingletons_UtilsComposablesKt_10) as Function2<Composer, Int, Unit>

  internal var lambda_8: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985571545, false, ComposableSingletons_UtilsComposablesKt_11) as Function2<Composer, Int, Unit>

  internal var lambda_9: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985578457, false, ComposableSingletons_UtilsComposablesKt_12) as Function2<Composer, Int, Unit>

  internal var lambda_10: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985578390, false, ComposableSingletons_UtilsComposablesKt_2) as Function2<Composer, Int, Unit>

  internal var lambda_11: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985604698, false, ComposableSingletons_UtilsComposablesKt_3) as Function2<Composer, Int, Unit>

  internal var lambda_12: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-985610864, false, ComposableSingletons_UtilsComposablesKt_4) as Function2<Composer, Int, Unit>
}
