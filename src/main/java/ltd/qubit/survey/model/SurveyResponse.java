/*
 * Holds one user's answer to one question, linked by their ids.
 */
package ltd.qubit.survey.model;

import java.time.Instant;

import lombok.Data;

/**
 * 调查回答
 */
@Data
public class SurveyResponse {

  private Long id;
  private Long userId;
  private Long questionId;
  /** 回答内容 */
  private String answer;
  private Instant createdAt;
}
