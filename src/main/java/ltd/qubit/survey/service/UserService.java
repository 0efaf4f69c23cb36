package ltd.qubit.survey.service;

import java.util.List;
import java.util.Optional;

import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;

import org.springframework.transaction.annotation.Transactional;

/**
 * 用户服务接口
 */
@Transactional(readOnly = true)
public interface UserService extends BaseService<User, Long> {

  /**
   * 根据手机号查询用户
   *
   * @param phone 手机号
   * @return 用户
   */
  Optional<User> findByPhone(String phone);

  /**
   * 根据工作领域查询用户列表
   *
   * @param workArea 工作领域
   * @return 用户列表
   */
  List<User> findByWorkArea(WorkArea workArea);

  /**
   * 用户注册
   *
   * @param user 用户对象
   * @return 注册成功的用户
   */
  @Transactional
  User register(User user);

  /**
   * 检查手机号是否已被注册
   *
   * @param phone 手机号
   * @return 是否已注册
   */
  boolean isPhoneRegistered(String phone);
}
