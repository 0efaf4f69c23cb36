/*
 * Checks the survey response service in rolled-back transactions. The first two tests use plain
 * numeric ids that point at no stored user or question. The last test builds real questions and a
 * registered user to exercise submitSurvey's required-question check and its replacement of
 * earlier answers.
 */
package ltd.qubit.survey;

import static ltd.qubit.survey.QuestionServiceTest.question;
import static ltd.qubit.survey.UserServiceTest.user;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.List;

import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.SurveyResponse;
import ltd.qubit.survey.model.WorkArea;
import ltd.qubit.survey.service.QuestionService;
import ltd.qubit.survey.service.SurveyResponseService;
import ltd.qubit.survey.service.UserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * 调查回答服务测试
 */
@SpringBootTest
@Transactional
class SurveyResponseServiceTest {

  @Autowired
  private SurveyResponseService responseService;

  @Autowired
  private QuestionService questionService;

  @Autowired
  private UserService userService;

  /**
   * Builds an unsaved response. The id and createdAt are left for the service to fill.
   */
  private static SurveyResponse answer(final Long userId, final Long questionId,
                                       final String answer) {
    final SurveyResponse response = new SurveyResponse();
    response.setUserId(userId);
    response.setQuestionId(questionId);
    response.setAnswer(answer);
    return response;
  }

  @Test
  void keepsAnswersAndLooksThemUp() {
    // User 1 answers questions 10 and 20, and user 2 answers question 10.
    final SurveyResponse first = responseService.create(answer(1L, 10L, "A"));
    final SurveyResponse second = responseService.create(answer(2L, 10L, "B"));
    final SurveyResponse third = responseService.create(answer(1L, 20L, "C"));
    third.setAnswer("D");
    responseService.update(third);

    assertThat(responseService.findById(third.getId()).get().getAnswer()).isEqualTo("D");
    // Results come back in creation order. User 2's answer is excluded.
    assertThat(responseService.findByUserId(1L)).containsExactly(first, third);
    assertThat(responseService.findByQuestionId(10L)).containsExactly(first, second);
    assertThat(responseService.findByUserIdAndQuestionId(1L, 20L)).contains(third);
    // User 2 never answered question 20, so the lookup is empty.
    assertThat(responseService.findByUserIdAndQuestionId(2L, 20L)).isEmpty();
    responseService.delete(first.getId());
    assertThat(responseService.findAll()).containsExactly(second, third);
  }

  @Test
  void savesABatchAndDeletesAUsersAnswers() {
    // Both answers belong to user 1 and are expected back in list order, A then B.
    responseService.batchSave(List.of(answer(1L, 10L, "A"), answer(1L, 20L, "B")));
    final SurveyResponse other = responseService.create(answer(2L, 10L, "C"));

    assertThat(responseService.findByUserId(1L)).extracting(SurveyResponse::getAnswer)
        .containsExactly("A", "B");
    // Only user 1's rows go. User 2's answer remains.
    responseService.deleteByUserId(1L);
    assertThat(responseService.findAll()).containsExactly(other);
  }

  @Test
  void submitsASurveyWhenEveryRequiredQuestionIsAnswered() {
    // A SALES user must answer common question 1 and SALES question 2. Optional question 3 and
    // PRODUCT question 4 are not required.
    final Question common = questionService.create(question(1, null, null));
    final Question sales = questionService.create(question(2, WorkArea.SALES, null));
    final Question optional = question(3, WorkArea.SALES, null);
    optional.setIsRequired(false);
    questionService.create(optional);
    questionService.create(question(4, WorkArea.PRODUCT, null));
    final Long userId = userService.register(user("1", WorkArea.SALES)).getId();

    // The responses say user 99, yet they are later found under userId. So submission stores
    // answers under the user passed in.
    responseService.submitSurvey(userId, List.of(answer(99L, common.getId(), "first"),
        answer(99L, sales.getId(), "first")));
    // Question 2 is required but unanswered, so the call is expected to fail with a message naming
    // question 2.
    assertThatThrownBy(() -> responseService.submitSurvey(userId,
        List.of(answer(userId, common.getId(), "second"))))
        .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("问题 2 ");
    // The failed submission left the earlier answers in place.
    assertThat(responseService.findByUserId(userId)).extracting(SurveyResponse::getAnswer)
        .containsExactly("first", "first");

    // Answering every required question succeeds. Afterwards findAll holds only the two new
    // answers, so the old ones were replaced, not kept alongside.
    responseService.submitSurvey(userId, List.of(answer(userId, common.getId(), "second"),
        answer(userId, sales.getId(), "second")));
    assertThat(responseService.findAll()).extracting(SurveyResponse::getAnswer)
        .containsExactly("second", "second");
  }
}
