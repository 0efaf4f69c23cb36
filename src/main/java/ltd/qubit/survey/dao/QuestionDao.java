package ltd.qubit.survey.dao;

import java.util.List;
import java.util.Optional;

import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.WorkArea;

/**
 * 问题数据访问接口
 */
public interface QuestionDao extends BaseDao<Question, Long> {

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
   * 获取下一个可用的题号
   *
   * @return 下一个题号
   */
  Integer getNextQuestionNumber();
}
