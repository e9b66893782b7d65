/*
 * Stand-in for SQL Server, which can't run here. It answers the SQL Server Browser request for the
 * instance ATENEO on UDP port 1434 of loopback with the TCP port it listens on, and speaks there the
 * part of TDS 7.1 that jTDS 1.3.1 uses with the URL defaults: LOGIN7, then SQL batches answered with
 * COLMETADATA, ROW, ERROR and DONE tokens. The SQL runs on an in-memory H2 database in MSSQLServer
 * mode, made from the scripts named when it starts; the few T-SQL forms that H2 lacks are turned
 * into H2's own.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.h2.tools.RunScript;

public class ServidorSqlStandIn implements Closeable {

    public static final String INSTANCIA = "ATENEO";
    private static final AtomicInteger BASES = new AtomicInteger();
    /** SQL_Latin1_General_CP1_CI_AS */
    private static final byte[] COLACION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    private static final int PAQUETE = 4096;

    private final ServerSocket servidor;
    private final DatagramSocket navegador;
    private final String urlH2;
    private final Connection base;

    /**
     * Loads the scripts into a new H2 database and starts listening on a free loopback port.
     */
    public ServidorSqlStandIn(String... scripts) throws IOException, SQLException {
        urlH2 = "jdbc:h2:mem:ateneo" + BASES.incrementAndGet()
                + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
        base = DriverManager.getConnection(urlH2);
        for (String script : scripts) {
            try (Reader r = new FileReader(script, StandardCharsets.UTF_8)) {
                RunScript.execute(base, r);
            }
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        servidor = new ServerSocket(0, 50, loopback);
        navegador = new DatagramSocket(1434, loopback);
        hilo(this::aceptaClientes);
        hilo(this::contestaNavegador);
    }

    public int getPuerto() {
        return servidor.getLocalPort();
    }

    public void close() throws IOException {
        servidor.close();
        navegador.close();
        try (Statement st = base.createStatement()) {
            st.execute("SHUTDOWN");
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    private static void hilo(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** SQL Server Browser: answers any request with this instance and its TCP port. */
    private void contestaNavegador() {
        byte[] buf = new byte[1024];
        while (!navegador.isClosed()) {
            try {
                DatagramPacket peticion = new DatagramPacket(buf, buf.length);
                navegador.receive(peticion);
                byte[] info = ("ServerName;STANDIN;InstanceName;" + INSTANCIA + ";IsClustered;No;Version;8.00.194;tcp;"
                        + getPuerto() + ";;").getBytes(StandardCharsets.US_ASCII);
                byte[] respuesta = new byte[info.length + 3];
                respuesta[0] = 0x05;
                respuesta[1] = (byte) info.length;
                respuesta[2] = (byte) (info.length >> 8);
                System.arraycopy(info, 0, respuesta, 3, info.length);
                navegador.send(new DatagramPacket(respuesta, respuesta.length, peticion.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void aceptaClientes() {
        while (!servidor.isClosed()) {
            try {
                Socket cliente = servidor.accept();
                hilo(() -> atiende(cliente));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void atiende(Socket cliente) {
        try (Socket s = cliente; Connection h2 = DriverManager.getConnection(urlH2)) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                ByteArrayOutputStream mensaje = new ByteArrayOutputStream();
                int tipo = leeMensaje(in, mensaje);
                Tokens r = new Tokens();
                if (tipo == 0x10) {
                    login(mensaje.toByteArray(), r);
                } else if (tipo == 0x01) {
                    lote(new String(mensaje.toByteArray(), StandardCharsets.UTF_16LE), h2, r);
                } else {
                    r.error("Tipo de paquete TDS no admitido: " + tipo);
                    r.done(0x02, 0, 0);
                }
                envia(out, r.toByteArray());
            }
        } catch (EOFException e) {
            // the client closed the connection
        } catch (IOException | SQLException e) {
            e.printStackTrace();
        }
    }

    /** Reads the packets of one message into {@code mensaje}; returns its packet type. */
    private static int leeMensaje(DataInputStream in, ByteArrayOutputStream mensaje) throws IOException {
        int tipo;
        int estado;
        do {
            byte[] cabecera = new byte[8];
            in.readFully(cabecera);
            tipo = cabecera[0] & 0xFF;
            estado = cabecera[1] & 0xFF;
            int largo = ((cabecera[2] & 0xFF) << 8) | (cabecera[3] & 0xFF);
            byte[] datos = new byte[largo - 8];
            in.readFully(datos);
            mensaje.write(datos);
        } while ((estado & 0x01) == 0);
        return tipo;
    }

    private static void envia(OutputStream out, byte[] datos) throws IOException {
        int pos = 0;
        int numero = 1;
        do {
            int trozo = Math.min(PAQUETE - 8, datos.length - pos);
            boolean ultimo = pos + trozo == datos.length;
            int largo = trozo + 8;
            out.write(new byte[] {0x04, (byte) (ultimo ? 1 : 0), (byte) (largo >> 8), (byte) largo, 0, 0, (byte) numero++, 0});
            out.write(datos, pos, trozo);
            pos += trozo;
        } while (pos < datos.length);
        out.flush();
    }

    /** LOGIN7: any user is let in to the database it names. */
    private static void login(byte[] m, Tokens r) {
        int desde = (m[68] & 0xFF) | ((m[69] & 0xFF) << 8);
        int largo = (m[70] & 0xFF) | ((m[71] & 0xFF) << 8);
        String bd = new String(m, desde, largo * 2, StandardCharsets.UTF_16LE);
        Tokens env = new Tokens();
        env.write(1);
        env.bVarchar(bd);
        env.bVarchar("master");
        r.write(0xE3);
        r.short16(env.size());
        r.write(env.toByteArray(), 0, env.size());
        r.write(0xE3);
        r.short16(8);
        r.write(7);
        r.write(5);
        r.write(COLACION, 0, 5);
        r.write(0);
        Tokens ack = new Tokens();
        ack.write(1);
        ack.write(new byte[] {0x71, 0x00, 0x00, 0x01}, 0, 4);
        ack.bVarchar("Microsoft SQL Server");
        ack.write(new byte[] {8, 0, 0, (byte) 194}, 0, 4);
        r.write(0xAD);
        r.short16(ack.size());
        r.write(ack.toByteArray(), 0, ack.size());
        r.done(0, 0, 0);
    }

    private static void lote(String sql, Connection h2, Tokens r) {
        String orden = sql.trim();
        if (orden.toUpperCase().startsWith("SELECT @@MAX_PRECISION")) {
            // jTDS's opening batch: the SELECT and its SET lines
            r.write(0x81);
            r.short16(1);
            r.short16(0);
            r.short16(0);
            r.write(0x26);
            r.write(4);
            r.bVarchar("");
            r.write(0xD1);
            r.write(4);
            r.int32(38);
            r.done(0x10, 0xC1, 1);
            return;
        }
        // SET batches are acknowledged without effect, while real SQL Server applies each setting
        // to the session.
        if (orden.toUpperCase().startsWith("SET ")) {
            r.done(0, 0, 0);
            return;
        }
        try (Statement st = h2.createStatement()) {
            if (st.execute(traduce(orden))) {
                try (ResultSet rs = st.getResultSet()) {
                    resultado(rs, r);
                }
            } else {
                r.done(0x10, 0, st.getUpdateCount());
            }
        } catch (SQLException e) {
            r.reset();
            r.error(e.getMessage());
            r.done(0x02, 0, 0);
        }
    }

    /** Turns into H2's forms the T-SQL of the program that H2 doesn't take. */
    static String traduce(String sql) {
        String s = sql;
        s = s.replaceAll("(?i)CONVERT\\s*\\(\\s*DATETIME\\s*,\\s*('[^']*')\\s*,\\s*102\\s*\\)", "CAST($1 AS TIMESTAMP)");
        s = s.replaceAll("(?i)CONVERT\\s*\\(\\s*nchar\\s*\\(\\s*10\\s*\\)\\s*,\\s*([\\w.]+)\\s*,\\s*103\\s*\\)", "FORMATDATETIME($1, 'dd/MM/yyyy')");
        s = s.replaceAll("(?i)CONVERT\\s*\\(\\s*nchar\\s*\\(\\s*10\\s*\\)\\s*,\\s*([\\w.]+)\\s*,\\s*102\\s*\\)", "FORMATDATETIME($1, 'yyyy.MM.dd')");
        s = s.replaceAll("(?i)DATEPART\\s*\\(\\s*y\\s*,\\s*([\\w.]+)\\s*\\)", "EXTRACT(DOY FROM $1)");
        s = s.replaceAll("(?i)DATEPART\\s*\\(\\s*hh\\s*,\\s*([\\w.]+)\\s*\\)", "EXTRACT(HOUR FROM $1)");
        s = s.replaceAll("(?i)\\bAS\\s+'(\\w+)'", "AS $1");
        s = s.replaceAll("(?i)\\bORDER\\s+BY\\s+'(\\w+)'", "ORDER BY $1");
        return s;
    }

    /** COLMETADATA, one ROW a record and DONE, in the types SQL Server sends. */
    private static void resultado(ResultSet rs, Tokens r) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        char[] tipos = new char[n];
        r.write(0x81);
        r.short16(n);
        for (int i = 0; i < n; i++) {
            r.short16(0);
            r.short16(0x01);
            switch (md.getColumnType(i + 1)) {
                case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
                    tipos[i] = 'I';
                    r.write(0x26);
                    r.write(4);
                    break;
                case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
                    tipos[i] = 'F';
                    r.write(0x6D);
                    r.write(8);
                    break;
                case Types.BIT: case Types.BOOLEAN:
                    tipos[i] = 'B';
                    r.write(0x68);
                    r.write(1);
                    break;
                case Types.DATE: case Types.TIMESTAMP:
                    tipos[i] = 'D';
                    r.write(0x6F);
                    r.write(8);
                    break;
                default:
                    // Any other H2 type, binary included, goes out as nvarchar text from
                    // toString(), whereas real SQL Server sends each column in its own type.
                    tipos[i] = 'S';
                    r.write(0xE7);
                    r.short16(8000);
                    r.write(COLACION, 0, 5);
            }
            r.bVarchar(md.getColumnLabel(i + 1));
        }
        int filas = 0;
        while (rs.next()) {
            filas++;
            r.write(0xD1);
            for (int i = 0; i < n; i++) {
                Object v = rs.getObject(i + 1);
                if (tipos[i] == 'S') {
                    if (v == null) {
                        r.short16(0xFFFF);
                    } else {
                        byte[] b = v.toString().getBytes(StandardCharsets.UTF_16LE);
                        r.short16(b.length);
                        r.write(b, 0, b.length);
                    }
                } else if (v == null) {
                    r.write(0);
                } else if (tipos[i] == 'I') {
                    r.write(4);
                    r.int32(((Number) v).intValue());
                } else if (tipos[i] == 'F') {
                    r.write(8);
                    long bits = Double.doubleToLongBits(((Number) v).doubleValue());
                    r.int32((int) bits);
                    r.int32((int) (bits >> 32));
                } else if (tipos[i] == 'B') {
                    r.write(1);
                    r.write(rs.getBoolean(i + 1) ? 1 : 0);
                } else {
                    LocalDateTime t = rs.getTimestamp(i + 1).toLocalDateTime();
                    r.write(8);
                    r.int32((int) ChronoUnit.DAYS.between(LocalDate.of(1900, 1, 1), t.toLocalDate()));
                    r.int32((int) Math.round(t.toLocalTime().toNanoOfDay() * 300.0 / 1e9));
                }
            }
        }
        r.done(0x10, 0xC1, filas);
    }

    /** A TDS token stream, little-endian. */
    private static class Tokens extends ByteArrayOutputStream {

        void short16(int v) {
            write(v);
            write(v >> 8);
        }

        void int32(int v) {
            short16(v);
            short16(v >> 16);
        }

        void bVarchar(String s) {
            write(s.length());
            byte[] b = s.getBytes(StandardCharsets.UTF_16LE);
            write(b, 0, b.length);
        }

        /** DONE; for a SELECT ({@code orden} 0xC1) jTDS takes no update count. */
        void done(int estado, int orden, int filas) {
            write(0xFD);
            short16(estado);
            short16(orden);
            int32(filas);
        }

        void error(String mensaje) {
            String texto = mensaje.length() > 2000 ? mensaje.substring(0, 2000) : mensaje;
            byte[] b = texto.getBytes(StandardCharsets.UTF_16LE);
            write(0xAA);
            short16(4 + 1 + 1 + 2 + b.length + 1 + 1 + 2);
            // Every failure goes out as error number 50000, severity 16, state 1, whatever H2
            // reported. Real SQL Server sends each error's own number and severity.
            int32(50000);
            write(1);
            write(16);
            short16(texto.length());
            write(b, 0, b.length);
            write(0);
            write(0);
            short16(1);
        }
    }

    /** Starts the stand-in: {@code ServidorSqlStandIn script.sql...} */
    public static void main(String[] args) throws Exception {
        ServidorSqlStandIn s = new ServidorSqlStandIn(args);
        System.out.println("SQL Server stand-in: instance " + INSTANCIA + " on 127.0.0.1:" + s.getPuerto() + " (Ctrl-C ends it)");
        Thread.currentThread().join();
    }
}
