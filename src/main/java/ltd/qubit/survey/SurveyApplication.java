package ltd.qubit.survey;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 问卷应用配置：服务、MyBatis 映射器与内嵌 H2 数据库
 */
@SpringBootApplication
@MapperScan("ltd.qubit.survey.dao")
public class SurveyApplication {
}
