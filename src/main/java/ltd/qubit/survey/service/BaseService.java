package ltd.qubit.survey.service;

import java.util.List;
import java.util.Optional;

import org.springframework.transaction.annotation.Transactional;

/**
 * 基础服务接口
 *
 * @param <T> 实体类型
 * @param <ID> 主键类型
 */
public interface BaseService<T, ID> {

  /**
   * 创建实体
   *
   * @param entity 实体
   * @return 创建后的实体
   */
  @Transactional
  T create(T entity);

  /**
   * 根据ID删除实体
   *
   * @param id 主键
   */
  @Transactional
  void delete(ID id);

  /**
   * 更新实体
   *
   * @param entity 实体
   * @return 更新后的实体
   */
  @Transactional
  T update(T entity);

  /**
   * 根据ID查询实体
   *
   * @param id 主键
   * @return 实体
   */
  Optional<T> findById(ID id);

  /**
   * 查询全部实体
   *
   * @return 实体列表
   */
  List<T> findAll();
}
