package ltd.qubit.survey.service;

import java.util.List;
import java.util.Optional;

import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.WorkArea;

import org.springframework.transaction.annotation.Transactional;

/**
 * 问题服务接口
 */
@Transactional(readOnly = true)
public interface QuestionService extends BaseService<Question, Long> {

  /**
   * 根据题号查询问题
   *
   * @param questionNumber 题号
   * @return 问题
   */
  Optional<Question> findByQuestionNumber(Integer questionNumber);

  /**
   * 根据工作领域查询问题
   *
   * @param workArea 工作领域
   * @return 问题列表
   */
  List<Question> findByWorkArea(WorkArea workArea);

  /**
   * 查询共通问题
   *
   * @return 共通问题列表
   */
  List<Question> findCommonQuestions();

  /**
   * 获取下一题
   *
   * @param userId 用户ID
   * @param currentQuestionNumber 当前题号
   * @param selectedOptions 用户选择的选项
   * @return 下一题
   */
  Optional<Question> getNextQuestion(Long userId, Integer currentQuestionNumber,
                                     List<String> selectedOptions);

  /**
   * 获取用户可见的问题列表（根据工作领域）
   *
   * @param userId 用户ID
   * @return 问题列表
   */
  List<Question> getUserQuestions(Long userId);
}
