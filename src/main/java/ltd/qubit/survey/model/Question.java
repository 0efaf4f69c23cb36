package ltd.qubit.survey.model;

import java.time.Instant;

import lombok.Data;

/**
 * 问题
 */
@Data
public class Question {

  private Long id;
  private Integer questionNumber;
  /** 问题内容 */
  private String content;
  /** 工作领域，共通问题为空 */
  private WorkArea workArea;
  private Boolean isRequired;
  /** 下一题逻辑：选项到题号的 JSON 对象，如 {"A": 5, "B": 8} */
  private String nextQuestionLogic;
  private Instant createdAt;
}
