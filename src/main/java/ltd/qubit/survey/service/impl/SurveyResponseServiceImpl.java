/*
 * Stores survey answers through SurveyResponseDao, stamping creation times, and offers lookups by
 * user, by question and by both. submitSurvey checks that every required question the user can see
 * (from QuestionService.getUserQuestions) has an answer with a matching question ID. It then
 * deletes all of the user's earlier answers and batch-inserts the new set, so each submission
 * replaces the whole previous one.
 */
package ltd.qubit.survey.service.impl;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import ltd.qubit.survey.dao.SurveyResponseDao;
import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.SurveyResponse;
import ltd.qubit.survey.service.QuestionService;
import ltd.qubit.survey.service.SurveyResponseService;

import org.springframework.stereotype.Service;

/**
 * 调查回答服务实现
 */
@Service
@RequiredArgsConstructor
public class SurveyResponseServiceImpl implements SurveyResponseService {

  private final SurveyResponseDao surveyResponseDao;
  private final QuestionService questionService;

  @Override
  public SurveyResponse create(final SurveyResponse response) {
    // The timestamp is set before insert and overrides any value the caller gave.
    response.setCreatedAt(Instant.now());
    surveyResponseDao.insert(response);
    return response;
  }

  @Override
  public void delete(final Long id) {
    surveyResponseDao.deleteById(id);
  }

  @Override
  public SurveyResponse update(final SurveyResponse response) {
    surveyResponseDao.update(response);
    return response;
  }

  @Override
  public Optional<SurveyResponse> findById(final Long id) {
    return surveyResponseDao.findById(id);
  }

  @Override
  public List<SurveyResponse> findAll() {
    return surveyResponseDao.findAll();
  }

  @Override
  public List<SurveyResponse> findByUserId(final Long userId) {
    return surveyResponseDao.findByUserId(userId);
  }

  @Override
  public List<SurveyResponse> findByQuestionId(final Long questionId) {
    return surveyResponseDao.findByQuestionId(questionId);
  }

  @Override
  public Optional<SurveyResponse> findByUserIdAndQuestionId(final Long userId,
                                                            final Long questionId) {
    return surveyResponseDao.findByUserIdAndQuestionId(userId, questionId);
  }

  @Override
  public List<SurveyResponse> batchSave(final List<SurveyResponse> responses) {
    // A single Instant is shared so every response in the batch gets the same createdAt.
    final Instant now = Instant.now();
    responses.forEach(r -> r.setCreatedAt(now));
    surveyResponseDao.batchInsert(responses);
    return responses;
  }

  @Override
  public void deleteByUserId(final Long userId) {
    surveyResponseDao.deleteByUserId(userId);
  }

  @Override
  public List<SurveyResponse> submitSurvey(final Long userId, final List<SurveyResponse> responses) {
    // 验证必答题
    final List<Question> questions = questionService.getUserQuestions(userId);
    for (final Question question : questions) {
      if (question.getIsRequired()) {
        // An answer counts when its question ID matches; its content is not checked. For an
        // unknown user the question list is empty, so nothing is required.
        final boolean answered = responses.stream()
            .anyMatch(r -> r.getQuestionId().equals(question.getId()));
        if (!answered) {
          // The first missing required question, in question-number order, aborts the call before
          // any earlier answers are deleted, because validation runs ahead of the delete.
          throw new IllegalArgumentException(
              String.format("问题 %d 为必答题，请填写答案", question.getQuestionNumber()));
        }
      }
    }

    // 删除用户之前的答案
    deleteByUserId(userId);

    // 保存新答案
    final Instant now = Instant.now();
    responses.forEach(r -> {
      // The user ID is overwritten with the argument, so responses carrying another user's ID are
      // saved under this user.
      r.setUserId(userId);
      r.setCreatedAt(now);
    });
    surveyResponseDao.batchInsert(responses);

    return responses;
  }
}
