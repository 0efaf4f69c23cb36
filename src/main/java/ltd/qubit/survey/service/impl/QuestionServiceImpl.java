/*
 * Passes question CRUD and lookups through to QuestionDao, fills in a question number and creation
 * time on create, and works out how a user moves between questions. getNextQuestion reads the
 * current question's next-question logic as a JSON map from option to question number, and falls
 * back to the next number up. getUserQuestions uses UserService to find the user's work area,
 * merges the common questions with that area's questions, and sorts them by question number.
 */
package ltd.qubit.survey.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import ltd.qubit.survey.dao.QuestionDao;
import ltd.qubit.survey.model.Question;
import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;
import ltd.qubit.survey.service.QuestionService;
import ltd.qubit.survey.service.UserService;

import org.springframework.stereotype.Service;

/**
 * 问题服务实现
 */
@Service
@RequiredArgsConstructor
public class QuestionServiceImpl implements QuestionService {

  private final QuestionDao questionDao;
  private final UserService userService;
  private final ObjectMapper objectMapper;

  @Override
  public Question create(final Question question) {
    // 如果没有指定题号，自动生成
    if (question.getQuestionNumber() == null) {
      // A number is drawn from the DAO only when the caller left it null; an explicit number is
      // kept unchanged.
      final Integer nextNumber = questionDao.getNextQuestionNumber();
      question.setQuestionNumber(nextNumber);
    }
    // The creation time is always overwritten here, even if the caller set one.
    question.setCreatedAt(Instant.now());
    questionDao.insert(question);
    return question;
  }

  @Override
  public void delete(final Long id) {
    questionDao.deleteById(id);
  }

  @Override
  public Question update(final Question question) {
    questionDao.update(question);
    return question;
  }

  @Override
  public Optional<Question> findById(final Long id) {
    return questionDao.findById(id);
  }

  @Override
  public List<Question> findAll() {
    return questionDao.findAll();
  }

  @Override
  public Optional<Question> findByQuestionNumber(final Integer questionNumber) {
    return questionDao.findByQuestionNumber(questionNumber);
  }

  @Override
  public List<Question> findByWorkArea(final WorkArea workArea) {
    return questionDao.findByWorkArea(workArea);
  }

  @Override
  public List<Question> findCommonQuestions() {
    return questionDao.findCommonQuestions();
  }

  @Override
  public Optional<Question> getNextQuestion(final Long userId,
                                            final Integer currentQuestionNumber,
                                            final List<String> selectedOptions) {
    // An unknown current number gives an empty result straight away, so there is no step past a
    // number that has no question.
    final Optional<Question> currentQuestion = findByQuestionNumber(currentQuestionNumber);

    if (currentQuestion.isEmpty()) {
      return Optional.empty();
    }

    // 如果有下一题逻辑，根据选项确定下一题
    final String nextQuestionLogic = currentQuestion.get().getNextQuestionLogic();
    if (nextQuestionLogic != null && !nextQuestionLogic.isEmpty()) {
      try {
        // The logic is a JSON object such as {"A": 5, "B": 8}. With selected options ["B", "A"],
        // the options are checked in selection order, so "B" matches first and question 8 is
        // returned.
        final Map<String, Integer> logic = objectMapper.readValue(nextQuestionLogic,
            new TypeReference<Map<String, Integer>>() {});

        // 检查用户选择的选项是否在逻辑映射中
        for (final String option : selectedOptions) {
          if (logic.containsKey(option)) {
            // If the mapped number has no question, the result is empty rather than falling back
            // to currentQuestionNumber + 1.
            return findByQuestionNumber(logic.get(option));
          }
        }
      } catch (final Exception e) {
        // 解析失败，使用默认逻辑
      }
    }

    // 默认跳转到下一题
    return findByQuestionNumber(currentQuestionNumber + 1);
  }

  @Override
  public List<Question> getUserQuestions(final Long userId) {
    final List<Question> questions = new ArrayList<>();

    // 获取用户信息
    final Optional<User> user = userService.findById(userId);
    // An unknown user gets an empty list, not an error.
    if (user.isEmpty()) {
      return questions;
    }

    // 获取共通问题
    questions.addAll(findCommonQuestions());

    // 获取工作领域相关问题
    questions.addAll(findByWorkArea(user.get().getWorkArea()));

    // 按题号排序
    questions.sort((q1, q2) -> q1.getQuestionNumber().compareTo(q2.getQuestionNumber()));

    // The list is sorted ascending by question number, so callers can read it in survey order.
    return questions;
  }
}
