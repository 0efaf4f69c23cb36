package ltd.qubit.survey.service;

import java.util.List;
import java.util.Optional;

import ltd.qubit.survey.model.SurveyResponse;

import org.springframework.transaction.annotation.Transactional;

/**
 * 调查回答服务接口
 */
@Transactional(readOnly = true)
public interface SurveyResponseService extends BaseService<SurveyResponse, Long> {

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
   * 批量保存回答
   *
   * @param responses 回答列表
   * @return 保存的回答列表
   */
  @Transactional
  List<SurveyResponse> batchSave(List<SurveyResponse> responses);

  /**
   * 删除用户的全部回答
   *
   * @param userId 用户ID
   */
  @Transactional
  void deleteByUserId(Long userId);

  /**
   * 提交问卷：校验必答题，并替换用户之前的回答
   *
   * @param userId 用户ID
   * @param responses 回答列表
   * @return 保存的回答列表
   */
  @Transactional
  List<SurveyResponse> submitSurvey(Long userId, List<SurveyResponse> responses);
}
