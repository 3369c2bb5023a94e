/*
 * Forwards an answer index to the view model, always passing 0 as the second argument.
 */
package unnamed

import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel

suspend fun submitAnswer(
   viewModel: MolGameViewModel,
   answerIndex: Int
) {
   viewModel.submitAnswerAndLoadNextQuestion(answerIndex, 0)
}
