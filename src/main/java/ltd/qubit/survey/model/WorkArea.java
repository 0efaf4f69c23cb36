/*
 * Work areas that group both users and area-specific questions.
 */
package ltd.qubit.survey.model;

/**
 * 工作领域
 */
public enum WorkArea {
  DEVELOPMENT,
  PRODUCT,
  SALES
}
