/*
 * Persists users through UserDao and stamps the creation time on create. register rejects a phone
 * number that findByPhone already finds, and otherwise hands the user to create.
 */
package ltd.qubit.survey.service.impl;

import java.time.Instant;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import ltd.qubit.survey.dao.UserDao;
import ltd.qubit.survey.model.User;
import ltd.qubit.survey.model.WorkArea;
import ltd.qubit.survey.service.UserService;

import org.springframework.stereotype.Service;

/**
 * 用户服务实现
 */
@Service
@RequiredArgsConstructor
public class UserServiceImpl implements UserService {

  private final UserDao userDao;

  @Override
  public User create(final User user) {
    // Set here, so register, which delegates to create, gets the timestamp as well.
    user.setCreatedAt(Instant.now());
    userDao.insert(user);
    return user;
  }

  @Override
  public void delete(final Long id) {
    userDao.deleteById(id);
  }

  @Override
  public User update(final User user) {
    userDao.update(user);
    return user;
  }

  @Override
  public Optional<User> findById(final Long id) {
    return userDao.findById(id);
  }

  @Override
  public List<User> findAll() {
    return userDao.findAll();
  }

  @Override
  public Optional<User> findByPhone(final String phone) {
    return userDao.findByPhone(phone);
  }

  @Override
  public List<User> findByWorkArea(final WorkArea workArea) {
    return userDao.findByWorkArea(workArea);
  }

  @Override
  public User register(final User user) {
    // 检查手机号是否已被注册
    if (isPhoneRegistered(user.getPhone())) {
      // Nothing is inserted when the phone is taken; the caller receives the exception instead.
      throw new IllegalArgumentException("手机号已被注册");
    }
    return create(user);
  }

  @Override
  public boolean isPhoneRegistered(final String phone) {
    // A phone counts as registered whenever the DAO finds any user for it.
    return userDao.findByPhone(phone).isPresent();
  }
}
