/*
 * Emits a Column with 10dp spacing that holds two full-width AuvioButton calls, an AuvioTvButton
 * call and a 60dp-tall Row with two AuvioIconButton calls. Both layout nodes are built the same
 * way: pick a measure policy, read density, layout direction and view configuration, create or
 * reuse the node, push those values through an Updater, then apply the modifier. Groups close in
 * reverse order of opening, so the Row's groups and node close before the Column's. The
 * suppression lets the code reach internal Compose members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.R
import kotlin.jvm.internal.Lambda

/**
 * A singleton of arity two, so lambda_6 in ComposableSingletons_UtilsComposablesKt can wrap this
 * one instance and every call shares it.
 */
internal object ComposableSingletons_UtilsComposablesKt_9 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

  @OptIn(InternalComposeApi::class)
  override fun invoke(
      `$composer`: Composer,
      `$changed`: Int) {
    // Skips when the masked change bits equal 2 and the composer allows skipping: $changed = 2
    // gives 2 and 0xb = 2, then 2 xor 2 = 0, so the previous output is kept; $changed = 0 gives 0
    // xor 2 = 2, so the body runs.
    if (((`$changed` and 0xb) xor 2) == 0 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
    } else {
      // Puts 10dp between adjacent children of the Column; with four measured children the gaps
      // add up to 30dp.
      val verticalArrangement = Arrangement.spacedBy(10.dp)
      `$composer`.startReplaceableGroup(-1113030915)
      sourceInformation(`$composer`,
          "C(Column)P(2,3,1)76@3834L61,77@3900L133:Column.kt#2w3rfo")
      // A bare Modifier, so the Column adds no size or padding of its own.
      val modifier: Modifier = Modifier
      val measurePolicy = columnMeasurePolicy(verticalArrangement, Alignment.Start, `$composer`, 6)
      // Column layout node
      `$composer`.startReplaceableGroup(1376089394)
      sourceInformation(`$composer`,
          "C(Layout)P(!1,2)72@2847L7,73@2902L7,74@2961L7,75@2973L460:Layout.kt#80mrfh")
      // Reading the locals during composition records a dependency, so a change in density,
      // direction or view configuration recomposes this block.
      sourceInformationMarkerStart(`$composer`, 103361330, "C:CompositionLocal.kt#9igjgp")
      val density = `$composer`.consume(LocalDensity)
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 103361330, "C:CompositionLocal.kt#9igjgp")
      val layoutDirection = `$composer`.consume(LocalLayoutDirection)
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 103361330, "C:CompositionLocal.kt#9igjgp")
      val viewConfiguration = `$composer`.consume(LocalViewConfiguration)
      sourceInformationMarkerEnd(`$composer`)
      val constructor = ComposeUiNode.Constructor
      val materializer = materializerOf(modifier)
      // The node must be built through an Applier; otherwise invalidApplier raises an error before
      // any node is created.
      if (`$composer`.applier !is Applier<*>) {
        invalidApplier()
      }
      `$composer`.startReusableNode()
      // On first composition a node is created from the constructor; on recomposition the existing
      // node at this position is used.
      if (`$composer`.inserting) {
        `$composer`.createNode(constructor)
      } else {
        `$composer`.useNode()
      }
      `$composer`.disableReusing()
      // Updater.set writes a value only when inserting or when it differs from the remembered one,
      // so recomposing with unchanged inputs leaves the node untouched.
      val updater = Updater<ComposeUiNode>(`$composer`)
      updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      updater.set(density, ComposeUiNode.SetDensity)
      updater.set(layoutDirection, ComposeUiNode.SetLayoutDirection)
      updater.set(viewConfiguration, ComposeUiNode.SetViewConfiguration)
      `$composer`.enableReusing()
      // The modifier is applied only after the node exists and its properties are set.
      materializer(SkippableUpdater(`$composer`), `$composer`, 0)
      `$composer`.startReplaceableGroup(2058660585)
      `$composer`.startReplaceableGroup(276693625)
      sourceInformation(`$composer`, "C78@3948L9:Column.kt#2w3rfo")
      AuvioButton(
          Modifier.fillMaxWidth(),
          "J'ai un compte",
          true,
          null,
          0L,
          null,
          ComposableSingletons_UtilsComposablesKt_9_1_1,
          `$composer`,
          1573302,
          56
      )
      AuvioButton(
          Modifier.fillMaxWidth(),
          "Inscription",
          false,
          null,
          0L,
          null,
          ComposableSingletons_UtilsComposablesKt_9_1_2,
          `$composer`,
          1572918,
          60
      )
      AuvioTvButton(
          null,
          null,
          "Je me connecte plus tard",
          false,
          false,
          null,
          null,
          0L,
          ComposableSingletons_UtilsComposablesKt_9_1_3,
          `$composer`,
          100663680,
          251
      )
      // The Row is 60dp tall and its buttons 48dp; with Alignment.Top they sit at the top, leaving
      // 12dp below.
      val modifier2 = Modifier.height(60.dp)
      `$composer`.startReplaceableGroup(-1989997165)
      sourceInformation(`$composer`,
          "C(Row)P(2,1,3)77@3834L58,78@3897L130:Row.kt#2w3rfo")
      // Start arrangement with no spacing, so the icon buttons sit side by side from the start
      // edge.
      val measurePolicy2 = rowMeasurePolicy(Arrangement.Start, Alignment.Top, `$composer`, 0)
      // Row layout node holding the play and add-to-list buttons
      `$composer`.startReplaceableGroup(1376089394)
      sourceInformation(`$composer`,
          "C(Layout)P(!1,2)72@2847L7,73@2902L7,74@2961L7,75@2973L460:Layout.kt#80mrfh")
      sourceInformationMarkerStart(`$composer`, 103361330, "C:CompositionLocal.kt#9igjgp")
      val density2 = `$composer`.consume(LocalDensity)
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 103361330, "C:CompositionLocal.kt#9igjgp")
      val layoutDirection2 = `$composer`.consume(LocalLayoutDirection)
      sourceInformationMarkerEnd(`$composer`)
      sourceInformationMarkerStart(`$composer`, 103361330, "C:CompositionLocal.kt#9igjgp")
      val viewConfiguration2 = `$composer`.consume(LocalViewConfiguration)
      sourceInformationMarkerEnd(`$composer`)
      val constructor2 = ComposeUiNode.Constructor
      val materializer2 = materializerOf(modifier2)
      if (`$composer`.applier !is Applier<*>) {
        invalidApplier()
      }
      `$composer`.startReusableNode()
      if (`$composer`.inserting) {
        `$composer`.createNode(constructor2)
      } else {
        `$composer`.useNode()
      }
      `$composer`.disableReusing()
      val updater2 = Updater<ComposeUiNode>(`$composer`)
      updater2.set(measurePolicy2, ComposeUiNode.SetMeasurePolicy)
      updater2.set(density2, ComposeUiNode.SetDensity)
      updater2.set(layoutDirection2, ComposeUiNode.SetLayoutDirection)
      updater2.set(viewConfiguration2, ComposeUiNode.SetViewConfiguration)
      `$composer`.enableReusing()
      materializer2(SkippableUpdater(`$composer`), `$composer`, 0)
      `$composer`.startReplaceableGroup(2058660585)
      `$composer`.startReplaceableGroup(-326682362)
      sourceInformation(`$composer`, "C79@3942L9:Row.kt#2w3rfo")
      // Each icon button is 48dp tall and at least 120dp wide, so the pair needs at least 240dp of
      // Row width.
      val modifier3 = Modifier.height(48.dp).widthIn(min = 120.dp)
      val onClick1: () -> Unit = {}
      AuvioIconButton(
          modifier3,
          "Lire",
          0f,
          R.drawable.ic_play,
          "Play current program",
          true,
          onClick1,
          `$composer`,
          1794102,
          4
      )
      val modifier5 = Modifier.height(48.dp).widthIn(min = 120.dp)
      AuvioIconButton(
          modifier5,
          "Ajouter \u00e0 ma liste",
          0f,
          R.drawable.ic_add,
          "Add to favorite",
          false,
          { },
          `$composer`,
          1794102,
          4
      )
      // Closes the Row's content groups, then endNode finishes the Row node, then its layout and
      // Row groups; each end must match a start in reverse order, or the composer's group
      // structure breaks.
      `$composer`.endReplaceableGroup()
      `$composer`.endReplaceableGroup()
      `$composer`.endNode()
      `$composer`.endReplaceableGroup()
      `$composer`.endReplaceableGroup()
      `$composer`.endReplaceableGroup()
      `$composer`.endReplaceableGroup()
      // Finishes the Column node after all its children, then closes the remaining Column groups
      // opened above.
      `$composer`.endNode()
      `$composer`.endReplaceableGroup()
      `$composer`.endReplaceableGroup()
    }
  }
}
