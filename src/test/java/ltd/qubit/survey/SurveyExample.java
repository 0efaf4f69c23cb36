/*
 * Starts the whole application and walks through one survey using the three services taken from
 * its context, printing each result. The flow registers a user, shows that a second registration
 * with the same phone is refused, and creates four questions. It then lists the user's questions,
 * asks for the next question, submits an "A" answer to every listed question, prints the stored
 * answers and closes the context.
 */
package ltd.qubit.survey;

import java.util.List;

import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.SurveyResponse;
import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;
import ltd.qubit.survey.service.QuestionService;
import ltd.qubit.survey.service.SurveyResponseService;
import ltd.qubit.survey.service.UserService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例：启动 SurveyApplication，注册用户、创建问题、获取下一题并提交问卷
 */
public class SurveyExample {

  public static void main(final String[] args) {
    final ConfigurableApplicationContext context =
        SpringApplication.run(SurveyApplication.class, args);
    final UserService userService = context.getBean(UserService.class);
    final QuestionService questionService = context.getBean(QuestionService.class);
    final SurveyResponseService responseService = context.getBean(SurveyResponseService.class);

    // This phone is reused just below with another area. UserServiceTest expects that reuse to
    // throw IllegalArgumentException.
    final User user = UserServiceTest.user("13800000000", WorkArea.DEVELOPMENT);
    System.out.println("Registered: " + userService.register(user));
    try {
      userService.register(UserServiceTest.user("13800000000", WorkArea.SALES));
    } catch (final IllegalArgumentException e) {
      System.out.println("Same phone again refused: " + e.getMessage());
    }

    // No numbers are given, so the questions become 1 to 4 in creation order. Option A of question
    // 1 leads to question 3.
    questionService.create(question("Do you like surveys? A: yes, B: no", null, "{\"A\": 3}"));
    questionService.create(question("Why not?", null, null));
    questionService.create(question("Which language do you write?", WorkArea.DEVELOPMENT, null));
    questionService.create(question("What do you sell?", WorkArea.SALES, null));
    // The DEVELOPMENT user gets questions 1, 2 and 3. The SALES question 4 is left out.
    final List<Question> questions = questionService.getUserQuestions(user.getId());
    System.out.println("The user's questions:");
    questions.forEach(q -> System.out.println("  " + q));
    System.out.println("Next after 1 on option A: "
        + questionService.getNextQuestion(user.getId(), 1, List.of("A")).orElse(null));

    // The responses carry no user id. submitSurvey takes the user id separately.
    final List<SurveyResponse> answers = questions.stream().map(q -> {
      final SurveyResponse response = new SurveyResponse();
      response.setQuestionId(q.getId());
      response.setAnswer("A");
      return response;
    }).toList();
    responseService.submitSurvey(user.getId(), answers);
    System.out.println("Stored answers:");
    responseService.findByUserId(user.getId()).forEach(r -> System.out.println("  " + r));
    context.close();
  }

  /**
   * Wraps the test helper with no number and replaces its "Q" content with the given text.
   */
  private static Question question(final String content, final WorkArea workArea,
                                   final String logic) {
    final Question question = QuestionServiceTest.question(null, workArea, logic);
    question.setContent(content);
    return question;
  }
}
