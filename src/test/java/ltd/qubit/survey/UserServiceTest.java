/*
 * Checks the user service: registration with a unique phone, plain create, update and delete, and
 * lookups by phone and work area. Each test is rolled back by the class-level transaction. The
 * static user helper builds unsaved users and is also used by the other test classes and the
 * example program.
 */
package ltd.qubit.survey;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;
import ltd.qubit.survey.service.UserService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户服务测试
 */
@SpringBootTest
@Transactional
class UserServiceTest {

  @Autowired
  private UserService userService;

  /**
   * Leaves id and createdAt null. register is expected to fill both.
   */
  static User user(final String phone, final WorkArea workArea) {
    final User user = new User();
    user.setPhone(phone);
    user.setWorkArea(workArea);
    return user;
  }

  @Test
  void registerRefusesATakenPhone() {
    final User user = userService.register(user("13800000001", WorkArea.SALES));
    assertThat(user.getId()).isNotNull();
    assertThat(user.getCreatedAt()).isNotNull();
    // The check matches only the exact phone registered.
    assertThat(userService.isPhoneRegistered("13800000001")).isTrue();
    assertThat(userService.isPhoneRegistered("13800000002")).isFalse();

    // The phone is already taken, so registration is refused even with a different work area.
    assertThatThrownBy(() -> userService.register(user("13800000001", WorkArea.PRODUCT)))
        .isInstanceOf(IllegalArgumentException.class);
    // Still one user, so the refused registration stored nothing.
    assertThat(userService.findAll()).hasSize(1);
  }

  @Test
  void keepsUsers() {
    final User first = userService.create(user("1", WorkArea.SALES));
    final User second = userService.create(user("2", WorkArea.PRODUCT));
    first.setWorkArea(WorkArea.DEVELOPMENT);
    userService.update(first);

    assertThat(userService.findById(first.getId()).get().getWorkArea())
        .isEqualTo(WorkArea.DEVELOPMENT);
    // Users come back in creation order. Equality covers all fields, so the updated work area was
    // stored.
    assertThat(userService.findAll()).containsExactly(first, second);
    userService.delete(first.getId());
    // After deletion findById gives an empty Optional rather than null.
    assertThat(userService.findById(first.getId())).isEmpty();
    assertThat(userService.findAll()).containsExactly(second);
  }

  @Test
  void looksUsersUp() {
    final User sales = userService.create(user("1", WorkArea.SALES));
    userService.create(user("2", WorkArea.PRODUCT));

    // "3" was never stored, so the lookup is empty.
    assertThat(userService.findByPhone("1")).contains(sales);
    assertThat(userService.findByPhone("3")).isEmpty();
    assertThat(userService.findByWorkArea(WorkArea.SALES)).containsExactly(sales);
  }
}
