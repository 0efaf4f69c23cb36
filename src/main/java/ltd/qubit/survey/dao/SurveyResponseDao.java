package ltd.qubit.survey.dao;

import java.util.List;
import java.util.Optional;

import ltd.qubit.survey.model.SurveyResponse;

/**
 * 调查回答数据访问接口
 */
public interface SurveyResponseDao extends BaseDao<SurveyResponse, Long> {

  /**
   * 根据用户ID查询回答
   *
   * @param userId 用户ID
   * @return 回答列表
   */
  List<SurveyResponse> findByUserId(Long userId);

  /**
   * 根据问题ID查询回答
   *
   * @param questionId 问题ID
   * @return 回答列表
   */
  List<SurveyResponse> findByQuestionId(Long questionId);

  /**
   * 根据用户ID和问题ID查询回答
   *
   * @param userId 用户ID
   * @param questionId 问题ID
   * @return 回答
   */
  Optional<SurveyResponse> findByUserIdAndQuestionId(Long userId, Long questionId);

  /**
   * 批量插入回答
   *
   * @param responses 回答列表
   */
  void batchInsert(List<SurveyResponse> responses);

  /**
   * 删除用户的全部回答
   *
   * @param userId 用户ID
   */
  void deleteByUserId(Long userId);
}
