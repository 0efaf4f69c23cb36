/*
 * Holds a registered user's phone, work area and creation time.
 */
package ltd.qubit.survey.model;

import java.time.Instant;

import lombok.Data;

/**
 * 用户
 */
@Data
public class User {

  private Long id;
  private String phone;
  private WorkArea workArea;
  private Instant createdAt;
}
