package ltd.qubit.survey.dao;

import java.util.List;
import java.util.Optional;

import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;

/**
 * 用户数据访问接口
 */
public interface UserDao extends BaseDao<User, Long> {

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
}
