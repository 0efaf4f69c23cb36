/*
 * Checks the question service against the running Spring context, and each test's data is rolled
 * back by the class-level transaction. The question helper builds required questions and is shared
 * with the other test classes. The next helper asks the service for the question that follows a
 * given number and option list, and reduces the answer to a number so that assertions can compare
 * plain integers.
 */
package ltd.qubit.survey;

import static ltd.qubit.survey.UserServiceTest.user;
import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;
import ltd.qubit.survey.service.QuestionService;
import ltd.qubit.survey.service.UserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * 问题服务测试
 */
@SpringBootTest
@Transactional
class QuestionServiceTest {

  @Autowired
  private QuestionService questionService;

  @Autowired
  private UserService userService;

  /**
   * The number may be null. The first test shows the service then assigns one itself. The content
   * is always "Q" followed by the number.
   */
  static Question question(final Integer number, final WorkArea workArea, final String logic) {
    final Question question = new Question();
    question.setQuestionNumber(number);
    question.setContent("Q" + number);
    question.setWorkArea(workArea);
    question.setIsRequired(true);
    question.setNextQuestionLogic(logic);
    return question;
  }

  /**
   * The user id is fixed at 1. An empty result becomes null.
   */
  private Integer next(final Integer current, final String... options) {
    return questionService.getNextQuestion(1L, current, List.of(options))
        .map(Question::getQuestionNumber).orElse(null);
  }

  @Test
  void keepsQuestionsAndNumbersNewOnes() {
    // With no number given, the next number after the highest so far is expected: 1, then 2, then
    // 11 after the explicit 10.
    final Question first = questionService.create(question(null, null, null));
    final Question second = questionService.create(question(null, WorkArea.SALES, null));
    final Question tenth = questionService.create(question(10, null, null));
    final Question eleventh = questionService.create(question(null, null, null));
    assertThat(List.of(first, second, tenth, eleventh)).extracting(Question::getQuestionNumber)
        .containsExactly(1, 2, 10, 11);

    second.setContent("changed");
    questionService.update(second);
    // Lombok equality compares every field, so this proves the changed content was stored.
    assertThat(questionService.findById(second.getId())).contains(second);
    questionService.delete(first.getId());
    assertThat(questionService.findAll()).containsExactly(second, tenth, eleventh);
  }

  @Test
  void looksQuestionsUp() {
    final Question common = questionService.create(question(1, null, null));
    final Question sales = questionService.create(question(2, WorkArea.SALES, null));
    questionService.create(question(3, WorkArea.PRODUCT, null));

    assertThat(questionService.findByQuestionNumber(2)).contains(sales);
    assertThat(questionService.findByQuestionNumber(9)).isEmpty();
    assertThat(questionService.findByWorkArea(WorkArea.SALES)).containsExactly(sales);
    // Common means having no work area. Here that leaves only question 1.
    assertThat(questionService.findCommonQuestions()).containsExactly(common);
  }

  @Test
  void listsTheCommonAndOwnAreaQuestionsInNumberOrder() {
    questionService.create(question(4, WorkArea.SALES, null));
    questionService.create(question(3, null, null));
    questionService.create(question(2, WorkArea.PRODUCT, null));
    questionService.create(question(1, null, null));
    final User user = userService.register(user("1", WorkArea.SALES));

    // Expected order is by number, not by creation. For a SALES user that gives common 1 and 3
    // plus SALES 4, and PRODUCT 2 is left out.
    assertThat(questionService.getUserQuestions(user.getId()))
        .extracting(Question::getQuestionNumber).containsExactly(1, 3, 4);
    // An unknown user gets an empty list rather than an exception.
    assertThat(questionService.getUserQuestions(user.getId() + 1)).isEmpty();
  }

  @Test
  void worksOutTheNextQuestion() {
    questionService.create(question(1, null, "{\"A\": 5, \"B\": 8, \"C\": 9}"));
    questionService.create(question(2, null, "not json"));
    questionService.create(question(3, null, null));
    questionService.create(question(5, null, null));
    questionService.create(question(8, null, null));

    assertThat(next(1, "A")).isEqualTo(5);
    // When several options are given, the first listed option decides: "B" gives 8, not 5.
    assertThat(next(1, "B", "A")).isEqualTo(8);
    // "D" has no mapping, so the expected answer falls back to the following number, 2.
    assertThat(next(1, "D")).isEqualTo(2);
    // Logic that is not JSON falls back in the same way: 2 leads to 3.
    assertThat(next(2, "A")).isEqualTo(3);
    // "C" maps to 9, where no question exists. The result is empty rather than a fallback.
    assertThat(next(1, "C")).isNull();
    // No question has number 7, so nothing follows, even though question 8 exists.
    assertThat(next(7, "A")).isNull();
  }
}
