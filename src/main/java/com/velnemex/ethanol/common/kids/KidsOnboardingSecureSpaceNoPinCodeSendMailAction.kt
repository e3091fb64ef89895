/*
 * Binds the send-mail button to the helper's reset-PIN mail request; it takes no arguments.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer

internal class KidsOnboardingSecureSpaceNoPinCodeSendMailAction(
  private val appContainer: CommonSharedAppContainer
) : () -> Unit {
  override fun invoke() = appContainer.kidsModeHelper.onSecureSpaceNoPinCodeSendMail()
}
